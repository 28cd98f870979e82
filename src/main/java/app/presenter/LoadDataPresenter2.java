/*
 * Overrides searchFeeBalance from UploadPresenter4. It posts a status message, forwards the five
 * arguments to the api method of the same name, and reports failures through showUploadError and
 * the raw response through showUploadResult. No constructor is declared, so no context is set
 * here.
 */
package app.presenter;

import app.callback.UploadPresenter4;
import app.callback.UploadView4;

import com.belnolio.common.http.StringCallback;

public class LoadDataPresenter2 extends UploadPresenter4 {

    @Override
    public void searchFeeBalance(String cmd, String usercode, String keyword, String page, String pagesize) {
        view.showMessage("数据加载中...");
        api.searchFeeBalance(cmd, usercode, keyword, page, pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showUploadError(e);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown by showUploadResult is printed and dropped; showUploadError
                // is not called for it.
                try {
                    view.showUploadResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
