/*
 * Loads a paged detail by id through loadElectricityPage and sends an accept request by id through
 * loadElectricity. Both show a progress message, forward their arguments to one api call and pass
 * the raw reply to the view. Each action has its own error callback, and exceptions the view
 * throws on success are only logged.
 */
package app.presenter;

import android.content.Context;

import app.callback.DetailPresenter;
import app.callback.LoadView2;

import com.belnolio.common.http.StringCallback;

public class WorkOrderPresenter extends DetailPresenter {
    public WorkOrderPresenter(Context context) {
        this.context = context;
    }

    public void loadWorkOrderDetail(String cmd, String userCode, String id, String page, String pageSize) {
        view.showMessage("加载工单详情");
        api.loadElectricityPage(cmd, userCode, id, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onDetailError(error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    view.showDetail(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Accepting uses loadElectricity rather than the paged loadElectricityPage and reports through
     * showAcceptResult or onAcceptError.
     */
    public void acceptWorkOrder(String cmd, String userCode, String id) {
        view.showMessage("受理中...");
        api.loadElectricity(cmd, userCode, id, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onAcceptError(error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    view.showAcceptResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
