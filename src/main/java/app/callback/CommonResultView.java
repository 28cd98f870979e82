/*
 * Start, success and failure callbacks; onSuccess receives a string and may throw JSONException.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface CommonResultView extends MessageView {
    void onStart();
    void onSuccess(String response) throws JSONException;
    void onFailure(Throwable throwable);
}
