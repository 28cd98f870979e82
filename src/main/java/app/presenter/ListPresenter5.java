/*
 * Loads an assessment list through queryAssess and hands the raw response text to the view.
 * Network failures go to onSubmitError and successes to onSubmitted, with a status message posted
 * before the request.
 */
package app.presenter;

import android.content.Context;

import app.callback.MainPresenter;
import app.callback.SubmitView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class ListPresenter5 extends MainPresenter {

    public ListPresenter5(Context context) {
        this.context = context;
    }

    public void loadList(String cmd, String usercode, String id) {
        view.showMessage("加载列表...");
        api.queryAssess(cmd, usercode, id, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onSubmitError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                // onSuccess declares JSONException, so anything of that type from onSubmitted is
                // not caught here.
                view.onSubmitted(response);
            }
        });
    }
}
