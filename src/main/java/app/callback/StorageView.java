package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Adds onNoData and onResourceListResult to the usual onResult and onError pair.
 */
public interface StorageView extends MessageView {

    void onNoData();

    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);

    void onResourceListResult(String msg);
}
