/*
 * Runs a paged keyword search of resource changes after posting a loading message, and passes the
 * raw response string to handleListResponse, or the Throwable to handleError.
 */
package app.presenter;

import app.callback.DangerDetailPresenter;
import app.callback.NearCheckEditView;

import com.belnolio.common.http.StringCallback;

/**
 * No constructor here sets the context, unlike the presenters that take one.
 */
public class StatisticsPresenter extends DangerDetailPresenter {

    @Override
    public void searchResourceChanges(String cmd, String usercode, String keyword, String page, String pagesize) {
        view.showMessage("数据加载中...");
        api.searchResourceChanges(cmd , usercode,keyword,page,pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.handleError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.handleListResponse(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
