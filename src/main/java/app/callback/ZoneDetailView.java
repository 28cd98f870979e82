/*
 * View contract that reports a string result, which may throw JSONException, a no-data signal, or
 * an error.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ZoneDetailView extends MessageView {
    void onNoData();

    void onResult(String result) throws JSONException;

    void onError(Throwable t);
}
