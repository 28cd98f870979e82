package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * The submit and extra-field callbacks may throw JSONException; errors are delivered as a Throwable.
 */
public interface CheckCallback2 extends MessageView {
    void onCallbackError(Throwable throwable);

    void onSubmitResult(String response) throws JSONException;

    void onExtraFieldsLoaded(String response) throws JSONException;
}
