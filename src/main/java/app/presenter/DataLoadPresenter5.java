/*
 * Overrides the one-meter order search from ExportPresenter2. It posts a status message, passes
 * all six arguments in order to the api, and sends network failures to onError and the raw
 * response text to onResult. No constructor is declared, so no context is set here.
 */
package app.presenter;

import app.callback.CheckCallback3;
import app.callback.ExportPresenter2;

import com.belnolio.common.http.StringCallback;

public class DataLoadPresenter5 extends ExportPresenter2 {

    @Override
    public void searchOneMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize) {
        view.showMessage("数据加载中...");
        api.searchOneMeterOrders(cmd, usercode, keyword, businessType, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown inside onResult is printed and dropped, so onError is never
                // called for it.
                try {
                    view.onResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
