/*
 * Submit, detail and summary callbacks take strings and may throw JSONException; three distinct
 * Throwable error callbacks and a no-argument onCancel exist.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ReportView22 extends MessageView {
    void onCancel();

    void onSubmitSuccess(String response) throws JSONException;
    void onSubmitError(Throwable throwable);
    void onRetryError(Throwable throwable);
    void onSyncError(Throwable throwable);

    void onDetail(String response) throws JSONException;

    void onSummary(String response) throws JSONException;
}
