/*
 * View callbacks with three JSON handlers that may throw JSONException, for org info, a saved task
 * and business types. Failures arrive through three separate Throwable callbacks.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface PatrolView extends MessageView {
    void onOrgInfoLoaded(String json) throws JSONException;

    void onNetworkError(Throwable throwable);

    void onLoadFailed(Throwable throwable);

    void onTaskSaved(String json) throws JSONException;

    void onBusinessTypesLoaded(String json) throws JSONException;

    void onRequestFailed(Throwable throwable);
}
