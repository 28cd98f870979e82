/*
 * Delivers data text as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ResultView3 extends MessageView {
    void showDataText(String response) throws JSONException;
    void showDataError(Throwable throwable);
}
