package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface ScoreView extends MessageView {
    /**
     * Two error and two result methods; only the result methods declare JSONException.
     */
    void onError(Throwable throwable);

    void onError2(Throwable throwable);

    void onResult(String jsonStr) throws JSONException;

    void onResult2(String jsonStr) throws JSONException;
}
