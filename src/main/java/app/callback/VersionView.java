/*
 * View contract that receives a delete result string, which may throw JSONException, or its
 * failure.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface VersionView extends MessageView {
    void onDeleted(String result) throws JSONException;

    void onDeleteError(Throwable t);
}
