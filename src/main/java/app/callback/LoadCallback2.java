/*
 * View contract that shows a failure or parses a list string, where parsing may throw
 * JSONException.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface LoadCallback2 extends MessageView {
    void showFailure(Throwable e);

    void parseList(String string) throws JSONException;
}
