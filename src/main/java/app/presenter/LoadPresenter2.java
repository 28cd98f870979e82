/*
 * Searches meter orders by keyword, one page at a time. The class has no constructor, so context
 * is not assigned here.
 */
package app.presenter;

import app.callback.LoadingPresenter;
import app.callback.ResultCallback2;

import com.belnolio.common.http.StringCallback;

/**
 * Hands the raw response straight to the ResultCallback2 view, with no decryption or code check.
 */
public class LoadPresenter2 extends LoadingPresenter {


    /**
     * Shows a progress message, then sends the raw reply to onResult, or the failure to onError.
     * No loading dialog is dismissed here.
     */
    @Override
    public void load(String cmd, String usercode, String keyword, String businessType, String page, String pagesize) {
        view.showMessage("数据加载中...");

        api.searchMeterOrders(cmd, usercode, keyword, businessType, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An exception thrown by onResult is printed and swallowed, so onError does
                    // not see it.
                    view.onResult(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
