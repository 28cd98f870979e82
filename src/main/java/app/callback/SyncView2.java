/*
 * Delivers the sync result as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SyncView2 extends MessageView {
    void showSyncError(Throwable throwable);
    void showSyncResult(String response) throws JSONException;
}
