package app.presenter;

import app.callback.InspectView;
import app.callback.InspectPresenter;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class ListLoadPresenter extends InspectPresenter {
    public void loadList(String code, String orgId, String orgName, String current, String pageSize,
                         String areaid, String type, String ledgerMonth, String bytrip, String bycheck) {
        view.showMessage("加载列表...");
        api.fetchPlanLines(code, orgId, orgName, current, pageSize, areaid, type, ledgerMonth, bytrip, bycheck,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        view.onResponse(response);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onError(error);
                    }
                });
    }

}
