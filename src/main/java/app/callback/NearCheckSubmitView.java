package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onSubmitResult may throw JSONException; onLoadError receives failures as a Throwable.
 */
public interface NearCheckSubmitView extends MessageView {
    void onSubmitResult(String json) throws JSONException;

    void onLoadError(Throwable throwable);
}
