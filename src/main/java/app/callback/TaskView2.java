package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Has the same shape as LoadCallback's onStart, onResult and onError, but is a separate type.
 */
public interface TaskView2 extends MessageView {

    void onNoData();

    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);
}
