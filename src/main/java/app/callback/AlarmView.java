/*
 * View callbacks for one outcome: a JSON string result, which may throw JSONException, or a
 * Throwable failure.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface AlarmView extends MessageView {
    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);
}
