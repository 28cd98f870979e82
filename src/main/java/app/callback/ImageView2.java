/*
 * A JSON result callback that may throw JSONException, paired with a Throwable error callback.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface ImageView2 extends MessageView {

    void onError(Throwable throwable);

    void onResult(String jsonStr) throws JSONException;
}
