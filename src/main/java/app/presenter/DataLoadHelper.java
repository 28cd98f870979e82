/*
 * Searches low-net orders through the inherited api and hands the raw reply to the view's
 * showResult; transport errors go to onResultError.
 */
package app.presenter;

import app.callback.AideListPresenter;
import app.callback.ProfileEditView;

import com.belnolio.common.http.StringCallback;

/**
 * 数据的加载
 */

public class DataLoadHelper extends AideListPresenter {
    @Override
    public void searchLowNetOrders(String cmd, String userCode, String keyword, String businessType, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.searchLowNetOrders(cmd, userCode, keyword, businessType, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onResultError(e);
            }

            @Override
            public void onSuccess(String json) {
                // An exception from showResult is printed and swallowed, leaving the view without
                // an error callback.
                try {
                    view.showResult(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
