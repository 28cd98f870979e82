/*
 * Reply callbacks: those that take a response or message string may throw JSONException, while
 * errors reach two separate Throwable methods.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ReplyView2 extends MessageView {
    void showReplyError(Throwable throwable);
    void showReplyHeader(String response) throws JSONException;
    void showReplyCount(String message, int size) throws JSONException;
    /**
     * Adds a detail string after the message and size that showReplyCount takes.
     */
    void showReplyDetail(String message, int size, String detail) throws JSONException;
    void hideReply();
    void showReplyFailure(Throwable throwable);
    void showReplyEmpty();
    void showReplyBody(String response) throws JSONException;
}
