package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onError and showLoadFailure both take a Throwable, so keep the two callbacks distinct.
 */
public interface LoadView3 extends MessageView {
    void onError(Throwable throwable);

    void showLoadData(String response) throws JSONException;

    void showLoadDetail(String response) throws JSONException;

    void showLoadFailure(Throwable throwable);
}
