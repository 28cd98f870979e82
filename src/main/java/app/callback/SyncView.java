/*
 * View contract with the same seven methods as ReportView2: string results that may throw
 * JSONException, separate load, refresh and delete error callbacks, and onNoData.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface SyncView extends MessageView {
    void onNoData();

    void parseResult(String result) throws JSONException;

    void onError(Throwable t);

    void onRefreshError(Throwable t);

    void onDeleteError(Throwable t);

    void onLoaded(String result) throws JSONException;

    void onUpdated(String result) throws JSONException;
}
