package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * List, detail and result callbacks may throw JSONException; failures come through showCheckError.
 */
public interface CheckView2 extends MessageView {
    void showCheckError(Throwable throwable);

    void showCheckList(String response) throws JSONException;

    void showCheckDetail(String response) throws JSONException;

    void showCheckResult(String response) throws JSONException;

}
