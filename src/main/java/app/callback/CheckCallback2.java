package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * Data and result callbacks may throw JSONException; errors are delivered as a Throwable.
 */
public interface CheckCallback2 extends MessageView {
    void onCallbackError(Throwable throwable);

    void onCallbackData(String response) throws JSONException;

    void onCallbackResult(String response) throws JSONException;
}
