/*
 * Two JSON callbacks, one for the load result and one for the submit result, share a single
 * onError, so a failure does not say which call it came from.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface PhotoView3 extends MessageView {
    void onResult(String jsonStr) throws JSONException;

    void onSubmitResult(String jsonStr) throws JSONException;

    void onError(Throwable throwable);
}
