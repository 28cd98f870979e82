/*
 * Implements the inherited searchProvinceAssess: it shows a loading message, forwards keyword and
 * paging arguments to the api, and passes the raw reply or the failure to the view.
 */
package app.presenter;

import app.callback.CardPresenter;
import app.callback.CardView;

import com.belnolio.common.http.StringCallback;

public class SimpleDataPresenter extends CardPresenter {
    @Override
    public void searchProvinceAssess(String cmd, String userCode, String keyword, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.searchProvinceAssess(cmd, userCode, keyword, page, pageSize,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.showWaitListError(error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            // An exception thrown while the view handles the reply is caught and
                            // only logged.
                            view.showWaitList(data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
    }
}
