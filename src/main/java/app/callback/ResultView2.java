/*
 * Delivers result data as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ResultView2 extends MessageView {
    void showResultData(String response) throws JSONException;
    void showResultError(Throwable throwable);
}
