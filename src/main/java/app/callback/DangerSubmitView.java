/*
 * View callbacks: a line-list JSON handler that may throw JSONException, a no-argument showEmpty,
 * and a Throwable error handler.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface DangerSubmitView extends MessageView {
    void showLineList(String json) throws JSONException;

    void showEmpty();

    void onError(Throwable throwable);
}
