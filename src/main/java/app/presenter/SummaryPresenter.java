/*
 * Runs a paged keyword search after posting a loading message, and passes the raw response string
 * to showResultData, or the Throwable to showResultError on failure.
 */
package app.presenter;

import app.callback.DangerListDetailPresenter;
import app.callback.ResultView2;

import com.belnolio.common.http.StringCallback;

public class SummaryPresenter extends DangerListDetailPresenter {

    @Override
    public void loadData(String cmd , String userCode,String keyword,String page,String pagesize) {
        view.showMessage("数据加载中...");
        api.searchKeyword(cmd , userCode, keyword,page,pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showResultError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // Exceptions thrown by showResultData are caught and printed rather than
                    // reaching the caller.
                    view.showResultData(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
