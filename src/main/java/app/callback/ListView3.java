/*
 * View contract with a loading state, a data call that parses a string and may throw
 * JSONException, and a failure display.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ListView3 extends MessageView {
    void showLoading();

    void showData(String string) throws JSONException;

    void showFailure(Throwable e);
}
