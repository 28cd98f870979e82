/*
 * View contract for alert, notify and summary strings, each of which may throw JSONException; only
 * the alert has its own error callback.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface PlanView extends MessageView {
    void showAlert(String alert) throws JSONException;

    void onAlertError(Throwable t);

    void showNotify(String message) throws JSONException;

    void showSummary(String summary) throws JSONException;
}
