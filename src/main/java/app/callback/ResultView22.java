package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * showData may throw JSONException; showFailure receives the failure as a Throwable.
 */
public interface ResultView22 extends MessageView {
    void showData(String response) throws JSONException;
    void showFailure(Throwable throwable);
}
