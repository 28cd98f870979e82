package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Five result methods but only three error methods; the numbered names are not paired by the type.
 */
public interface LoginView2 extends MessageView {
    /**
     * Every onResult variant may throw JSONException, while the three onError variants declare
     * none.
     */
    void onResult(String jsonStr) throws JSONException;

    void onResult2(String jsonStr) throws JSONException;

    void onError(Throwable throwable);

    void onError2(Throwable throwable);

    void onResult3(String jsonStr) throws JSONException;

    void onResult4(String jsonStr) throws JSONException;

    void onError3(Throwable throwable);

    void onResult5(String jsonStr) throws JSONException;
}
