package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onActionResult alone omits JSONException; the other String handlers may throw it.
 */
public interface DangerListView extends MessageView {
    void showDetail(String json) throws JSONException;

    void onLoadError(Throwable throwable);

    void onSubmitResult(String json) throws JSONException;

    void onFailure(Throwable throwable);

    void onActionResult(String code);
}
