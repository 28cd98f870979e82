/*
 * View contract with a no-data state, a data call that may throw JSONException, and a failure
 * display taking a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface ReportView6 extends MessageView {
    void onNoData();

    void showData(String string) throws JSONException;

    void showFailure(Throwable e);
}
