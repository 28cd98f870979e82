/*
 * Overrides loadData to search by keyword with paging through api.searchKeyword, sending the raw
 * reply to view.onData and failures to view.onError.
 */
package app.presenter;

import app.callback.AccountView;
import app.callback.LoadPresenter;

import com.belnolio.common.http.StringCallback;

public class SimplePresenter extends LoadPresenter {
    @Override
    public void loadData(String cmd, String userCode, String keyword, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.searchKeyword(cmd, userCode, keyword, page, pageSize,
                new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // Exceptions raised by the view here are logged and not rethrown.
                    view.onData(data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }
}
