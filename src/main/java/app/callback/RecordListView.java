/*
 * View contract that receives a records JSON string, which may throw JSONException, or a failure.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface RecordListView extends MessageView {
    void onRecordError(Throwable t);

    void showRecords(String json) throws JSONException;
}
