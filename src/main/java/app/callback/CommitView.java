package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * One onError serves all five result methods, each of which may throw JSONException.
 */
public interface CommitView extends MessageView {
    void onError(Throwable throwable);

    void onResult(String jsonStr) throws JSONException;

    void onResult2(String jsonStr) throws JSONException;

    void onResult3(String jsonStr) throws JSONException;

    void onResult4(String jsonStr) throws JSONException;

    void onResult5(String jsonStr) throws JSONException;
}
