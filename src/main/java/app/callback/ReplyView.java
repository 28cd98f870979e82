/*
 * View contract with a success callback and a failure callback for a comment list, and another
 * pair for a single comment.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ReplyView extends MessageView {

    void showComments(String json) throws JSONException;

    void onCommentFailed(Throwable t);

    void showComment(String json) throws JSONException;

    void onCommentError(Throwable t);
}
