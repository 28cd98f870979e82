package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

/**
 * Has the same onStart, onResult and onError shape as LoadCallback, but is a separate type.
 */
public interface TaskView2 extends MessageView {

    void onStart();

    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);
}
