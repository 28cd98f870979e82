/*
 * View contract whose success and error callbacks both also receive the cmd string of the request.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ResultView extends MessageView {

    void saveResult(String json, String cmd) throws JSONException;

    void showError(Throwable t, String cmd);
}
