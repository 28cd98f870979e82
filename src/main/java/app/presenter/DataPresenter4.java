/*
 * Loads complaint data through queryComplaints after posting a status message. The outcome goes to
 * the view's onDeleteError and onDeleted methods, with the raw response passed as is and nothing
 * parsed here.
 */
package app.presenter;

import android.content.Context;

import app.callback.TaskPresenter;
import app.callback.VersionView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class DataPresenter4 extends TaskPresenter {

    public DataPresenter4(Context context) {
        this.context = context;
    }

    public void loadData(String cmd, String usercode, String id, String page) {
        view.showMessage("加载数据...");
        api.queryComplaints(cmd, usercode, id, page, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onDeleteError(e);
            }

            // onSuccess declares JSONException, so anything onDeleted throws of that type leaves
            // the callback uncaught here.
            @Override
            public void onSuccess(String response) throws JSONException {
                view.onDeleted(response);
            }
        });
    }
}
