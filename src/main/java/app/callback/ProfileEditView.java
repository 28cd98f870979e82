/*
 * View contract that receives a result string, which may fail JSON parsing, or its error.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ProfileEditView extends MessageView {
    void showResult(String result) throws JSONException;

    void onResultError(Throwable t);
}
