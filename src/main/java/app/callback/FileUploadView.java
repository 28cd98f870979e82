package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface FileUploadView extends MessageView {
    /**
     * progress is a float while total is a long, so mixing the two needs a conversion.
     */
    void showProgress(float progress, long total);

    /**
     * Three error and three result methods; only the result methods declare JSONException.
     */
    void onError(Throwable throwable);

    void onResult(String jsonStr) throws JSONException;

    void onError2(Throwable throwable);

    void onError3(Throwable throwable);

    void onResult2(String jsonStr) throws JSONException;

    void onResult3(String jsonStr) throws JSONException;
}
