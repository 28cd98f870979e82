/*
 * View callbacks in three groups: JSON handlers that may throw JSONException, three failure
 * handlers that take a Throwable, and a no-argument onNoData.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface DangerEditView extends MessageView {
    void onAlarmCode(String json) throws JSONException;

    void onFetchError(Throwable throwable);

    void onListData(String json) throws JSONException;

    void onTicketInfo(String json) throws JSONException;

    void onRefreshError(Throwable throwable);

    void onNoData();

    void onListError(Throwable throwable);
}
