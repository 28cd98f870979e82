/*
 * View callbacks: a list JSON handler that may throw JSONException, and a Throwable error handler.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface NearCheckEditView extends MessageView {
    void handleListResponse(String json) throws JSONException;

    void handleError(Throwable throwable);
}
