/*
 * Overrides searchMeterOrders from ComparePresenter. It posts a status message, forwards the six
 * arguments in order, and reports failures through showPageError and the raw response through
 * showPageData. No constructor is declared, so the context is not set here.
 */
package app.presenter;

import app.callback.ComparePresenter;
import app.callback.PageView;

import com.belnolio.common.http.StringCallback;

public class SubmitDataPresenter extends ComparePresenter {

    @Override
    public void searchMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize) {
        view.showMessage("数据加载中...");
        api.searchMeterOrders(cmd, usercode, keyword, businessType, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showPageError(e);
            }

            @Override
            public void onSuccess(String response) {
                // An exception from showPageData is printed and dropped; showPageError is not
                // called for it.
                try {
                    view.showPageData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
