/*
 * Loads a page of plan lines: loadList shows a progress message, forwards its filter, location and
 * paging arguments to api.fetchPlanLines, then passes the raw response to view.onResponse or the
 * error to view.onError.
 */
package app.presenter;

import app.callback.InspectView;
import app.callback.InspectPresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class ListLoadPresenter extends InspectPresenter {
    public void loadList(String cmd, String userCode, String planId, String lineId, String hasChecked,
                         String state, String lon, String lat, String page, String pageSize) {
        view.showMessage("加载列表...");
        api.fetchPlanLines(cmd, userCode, planId, lineId, hasChecked, state, lon, lat, page, pageSize,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        // No try/catch wraps this call, so a JSONException from the view leaves
                        // onSuccess, as its signature declares.
                        view.onResponse(response);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onError(error);
                    }
                });
    }

}
