package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showResult may throw JSONException; showError receives failures as a Throwable.
 */
public interface SaveResultView extends MessageView {
    void showResult(String json) throws JSONException;

    void showError(Throwable throwable);
}
