/*
 * Two JSON result methods and two Throwable error methods; nothing in the signatures ties a given
 * error method to a given result.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;
import org.json.JSONException;

public interface ScoreView extends MessageView {
    void onError(Throwable throwable);

    void onSubmitError(Throwable throwable);

    void onResult(String jsonStr) throws JSONException;

    void onReviewersLoaded(String jsonStr) throws JSONException;
}
