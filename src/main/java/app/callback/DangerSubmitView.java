package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * a(null) does not compile, because the String and Throwable overloads both match; cast the
 * argument.
 */
public interface DangerSubmitView extends MessageView {
    void onSubmitSuccess(String json) throws JSONException;

    void showEmpty();

    void onError(Throwable throwable);
}
