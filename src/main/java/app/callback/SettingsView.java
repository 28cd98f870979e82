/*
 * Receives loaded, updated and confirmed data strings, whose handling may throw JSONException, and
 * one error Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SettingsView extends MessageView {

    void onLoaded(String data) throws JSONException;

    void onError(Throwable error);

    void onUpdated(String data) throws JSONException;

    void onConfirmed(String data) throws JSONException;
}
