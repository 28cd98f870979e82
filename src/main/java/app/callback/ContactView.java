package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Four result methods share one onError; every onResult variant may throw JSONException.
 */
public interface ContactView extends MessageView {

    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);

    void onResult2(String jsonStr) throws JSONException;

    void onResult3(String jsonStr) throws JSONException;

    void onResult4(String jsonStr) throws JSONException;
}
