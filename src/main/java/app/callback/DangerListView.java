package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * m0 alone omits JSONException; the other String handlers may throw it.
 */
public interface DangerListView extends MessageView {
    void showDetail(String json) throws JSONException;

    void showDetailError(Throwable throwable);

    void showSignResult(String json) throws JSONException;

    void showSignError(Throwable throwable);

    void onSignFailed(String json);
}
