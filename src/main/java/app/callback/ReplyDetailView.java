/*
 * View contract that receives a reply JSON string, which may throw JSONException, or its error.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ReplyDetailView extends MessageView {
    void onReplyError(Throwable t);

    void showReply(String json) throws JSONException;
}
