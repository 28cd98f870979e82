/*
 * View contract that shows a Throwable or parses a raw response string, where parsing may throw
 * JSONException.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ErrorSummaryView extends MessageView {
    void showError(Throwable e);

    void parseResult(String response) throws JSONException;
}
