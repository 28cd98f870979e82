/*
 * Adds an onStart hook alongside the usual pair of a JSON result and a Throwable error.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface LoadCallback extends MessageView {
    void onStart();

    void onResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);
}
