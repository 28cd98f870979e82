/*
 * View contract that receives a submit result string, which may throw JSONException, or its
 * failure.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SubmitView extends MessageView {
    void onSubmitted(String result) throws JSONException;

    void onSubmitError(Throwable t);
}
