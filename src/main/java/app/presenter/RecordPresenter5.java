/*
 * Loads a page of records through queryComplaints and passes the raw response string to the view's
 * onDeleted, with network failures going to onDeleteError. onSuccess declares JSONException, so
 * such an exception from the view is not caught here.
 */
package app.presenter;

import android.content.Context;

import app.callback.TaskPresenter;
import app.callback.VersionView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class RecordPresenter5 extends TaskPresenter {

    public RecordPresenter5(Context context) {
        this.context = context;
    }

    public void loadRecords(String cmd, String usercode, String id, String page) {
        view.showMessage("加载数据...");
        api.queryComplaints(cmd, usercode, id, page, new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                view.onDeleted(response);
            }

            @Override
            public void onFailure(Throwable error) {
                view.onDeleteError(error);
            }
        });
    }
}
