package app.presenter;

import app.callback.AideListPresenter;
import app.callback.ProfileEditView;

import com.belnolio.common.http.StringCallback;

/**
 * 数据的加载
 */

public class DataLoadHelper extends AideListPresenter {
    /**
     * Submits the record and passes the raw reply to ProfileEditView. This class has no
     * constructor that sets context.
     */
    @Override
    public void submitRecord(String userId, String userName, String lotteryFlag, String deptId, String mobile, String gridId) {
        view.showMessage("数据加载中...");
        api.onResult(userId, userName, lotteryFlag, deptId, mobile, gridId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onResultError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    view.showResult(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
