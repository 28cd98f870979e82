/*
 * View callbacks: a reply JSON handler that may throw JSONException, and a Throwable error
 * handler.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LoadResultView extends MessageView {
    void onReplySubmitted(String json) throws JSONException;

    void onError(Throwable throwable);
}
