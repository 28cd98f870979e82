package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

/**
 * onDispatchError and showSearchError both take a Throwable, so keep the two callbacks distinct.
 */
public interface LoadView3 extends MessageView {
    void onDispatchError(Throwable throwable);

    void showDispatchResult(String response) throws JSONException;

    void showSearchList(String response) throws JSONException;

    void showSearchError(Throwable throwable);
}
