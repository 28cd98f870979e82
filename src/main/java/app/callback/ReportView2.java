/*
 * View contract for parse, load and update results as strings that may throw JSONException,
 * separate load, refresh and delete error callbacks, and onNoData; SyncView declares the same
 * seven methods.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ReportView2 extends MessageView {
    void parseResult(String result) throws JSONException;

    void onLoaded(String result) throws JSONException;

    void onUpdated(String result) throws JSONException;

    void onError(Throwable t);

    void onRefreshError(Throwable t);

    void onDeleteError(Throwable t);

    void onNoData();
}
