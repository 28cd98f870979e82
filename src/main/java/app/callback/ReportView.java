/*
 * Receives three kinds of data string (info, success and update), whose handling may throw
 * JSONException, and three kinds of Throwable (error, failure and warning).
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ReportView extends MessageView {

    void onInfo(String data) throws JSONException;

    void onError(Throwable error);

    void onFailure(Throwable error);

    void onSuccess(String data) throws JSONException;

    void onUpdate(String data) throws JSONException;

    void onWarning(Throwable error);
}
