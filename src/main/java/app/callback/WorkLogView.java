/*
 * View callbacks for submit, auditors and audit content, where each JSON handler may throw
 * JSONException. Failures arrive through onSubmitError, onAuditorsError and onRequestError.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface WorkLogView extends MessageView {
    void onSubmitResult(String json) throws JSONException;

    void onSubmitError(Throwable throwable);

    void onAuditorsLoaded(String json) throws JSONException;

    void onAuditorsError(Throwable throwable);

    void onAuditContentLoaded(String json) throws JSONException;

    void onRequestError(Throwable throwable);
}
