/*
 * View contract extending MessageView, with an error display and a string parser that may throw
 * JSONException.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface JsonCallback extends MessageView {
    void showError(Throwable e);

    void parseResult(String response) throws JSONException;
}
