/*
 * View contract that parses a result string, which may throw JSONException, or shows a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SimpleView2 extends MessageView {
    void parseResult(String string) throws JSONException;

    void showError(Throwable e);
}
