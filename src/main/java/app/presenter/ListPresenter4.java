package app.presenter;

import app.callback.DownloadView2;
import app.callback.RecordSearchPresenter;

import com.belnolio.common.http.StringCallback;

public class ListPresenter4 extends RecordSearchPresenter {

    /**
     * Shows the progress message, then passes the raw response string to showOrderList.
     * Exceptions from the view are only logged; network failures go to showOrderListError.
     */
    @Override
    public void searchOneMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize) {
        view.showMessage("数据加载中...");
        api.searchOneMeterOrders(cmd, usercode, keyword, businessType, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    view.showOrderList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.showOrderListError(error);
            }
        });
    }
}
