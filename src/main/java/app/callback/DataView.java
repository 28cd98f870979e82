/*
 * Gets a start signal, a data string whose handling may throw JSONException, or an error
 * Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface DataView extends MessageView {

    void onStart();

    void onData(String data) throws JSONException;

    void onError(Throwable error);
}
