package app.presenter;

import app.callback.SimplePresenter3;
import app.callback.SimpleView2;

import com.belnolio.common.http.StringCallback;

/**
 * No constructor sets context here, so it keeps whatever the superclass gives it.
 */
public class LoadDataPresenterB extends SimplePresenter3 {

    @Override
    public void load(String taskId, String userId, String type, String page, String rows) {
        view.showMessage("数据加载中...");
        api.claimCoupon(taskId, userId, type, page, rows, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onSuccess(String response) {
                // Exceptions from parseResult are printed and dropped; showError is not called for
                // them.
                try {
                    view.parseResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
