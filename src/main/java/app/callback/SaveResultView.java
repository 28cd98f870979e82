package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * f may throw JSONException; e receives failures as a Throwable.
 */
public interface SaveResultView extends MessageView {
    void showResult(String json) throws JSONException;

    void showError(Throwable throwable);
}
