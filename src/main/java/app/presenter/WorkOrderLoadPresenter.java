/*
 * Loads accident work orders filtered by city, business type, org and month with paging. It shows
 * a loading message, then gives the raw reply to parseResult or the failure to showError.
 */
package app.presenter;

import android.content.Context;

import app.callback.AlertPresenter;
import app.callback.ErrorSummaryView;

import com.belnolio.common.http.StringCallback;

public class WorkOrderLoadPresenter extends AlertPresenter {

    public WorkOrderLoadPresenter(Context context) {
        super.context = context;
    }

    public void loadWorkOrder(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize) {
        view.showMessage("加载中...");
        api.loadAccidentOrders(usercode, cityId, businessType, orgId, month, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Exceptions thrown while the view parses the reply are printed and go no
                    // further.
                    view.parseResult(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
