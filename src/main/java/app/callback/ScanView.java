package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface ScanView extends MessageView {

    /**
     * Same onStart, onResult and onError shape as LoadCallback, but a separate type.
     */
    void onStart();

    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);
}
