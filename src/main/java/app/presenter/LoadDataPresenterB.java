/*
 * Implements SimplePresenter3's load by calling the api's searchFeeBalance with the same five
 * arguments. Failures go to showError and the raw response to parseResult. No constructor is
 * declared, so the context is not set here.
 */
package app.presenter;

import app.callback.SimplePresenter3;
import app.callback.SimpleView2;

import com.belnolio.common.http.StringCallback;

public class LoadDataPresenterB extends SimplePresenter3 {

    @Override
    public void load(String cmd, String usercode, String keyword, String page, String pagesize) {
        view.showMessage("数据加载中...");
        api.searchFeeBalance(cmd, usercode, keyword, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown by parseResult is printed and dropped; showError does not
                // receive it.
                try {
                    view.parseResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
