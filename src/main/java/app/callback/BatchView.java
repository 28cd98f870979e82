package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Four result, four error and four message methods, numbered independently.
 */
public interface BatchView extends MessageView {
    /**
     * Only the onResult variants declare JSONException; the error and message methods declare
     * nothing.
     */
    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);

    void showMessage9(String msg);

    void showMessage2(String msg);

    void showMessage3(String msg);

    void onResult2(String jsonStr) throws JSONException;

    void onResult3(String jsonStr) throws JSONException;

    void onError2(Throwable throwable);

    void onError3(Throwable throwable);

    void onResult4(String jsonStr) throws JSONException;

    void showMessage4(String msg);

    void onError4(Throwable throwable);
}
