/*
 * Delivers the sync payload as a string, which may throw JSONException, or a failure as a
 * Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SyncView22 extends MessageView {
    void showSyncPayload(String response) throws JSONException;
    void showSyncFailure(Throwable throwable);
}
