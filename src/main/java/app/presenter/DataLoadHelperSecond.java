package app.presenter;

import app.callback.DangerLoadView;
import app.callback.NoticeDetailPresenter;

import com.belnolio.common.http.StringCallback;

public class DataLoadHelperSecond extends NoticeDetailPresenter {

    /**
     * Saves a record detail, with the file passed as a string, and hands the raw reply to
     * DangerLoadView.
     */
    @Override
    public void saveRecordDetail(String userId, String gridId, String lotteryFlag, String mobile, String sbtxt, String file) {
        view.showMessage("数据加载中...");
        api.saveTrackDetail(userId, gridId, lotteryFlag, mobile, sbtxt, file, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showOrderError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showOrderList(json);
                } catch (Exception e) {
                    // An exception thrown by the view is printed only.
                    e.printStackTrace();
                }
            }
        });
    }
}
