/*
 * Overrides the low-net order search to show a loading message, forward the undecoded reply to
 * showOrderList and report transport errors to showOrderError.
 */
package app.presenter;

import app.callback.DangerLoadView;
import app.callback.NoticeDetailPresenter;

import com.belnolio.common.http.StringCallback;

public class DataLoadHelperSecond extends NoticeDetailPresenter {

    /**
     * Searches low-net orders, with the page passed as a string, and hands the raw reply to
     * DangerLoadView.
     */
    @Override
    public void searchLowNetOrders(String cmd, String usercode, String keyword, String businessType, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.searchLowNetOrders(cmd, usercode, keyword, businessType, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showOrderError(e);
            }

            @Override
            public void onSuccess(String json) {
                // Only exceptions thrown while the view handles the list are caught here; they are
                // printed and not reported back.
                try {
                    view.showOrderList(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
