package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * W may throw JSONException; V receives failures as a Throwable.
 */
public interface NearCheckSubmitView extends MessageView {
    void onSubmitResult(String json) throws JSONException;

    void onLoadError(Throwable throwable);
}
