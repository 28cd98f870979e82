package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface SyncDetailView extends MessageView {

    /**
     * Same shape as LoadCallback's onStart, onResult and onError, but a separate type.
     */
    void onNoData();

    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);
}
