/*
 * Requests period statistics through api and passes the raw reply text, undecoded, to the view; a
 * failure goes to showDataError with the throwable.
 */
package app.presenter;

import android.content.Context;

import app.callback.LocalDangerDetailPresenter;
import app.callback.ResultView3;

import com.belnolio.common.http.StringCallback;

public class DataLoadPresenter3 extends LocalDangerDetailPresenter {

    public DataLoadPresenter3(Context context) {
        this.context = context;
    }

    /**
     * 加载数据
     */
    public void loadData(String cmd, String userCode, String startTime,
                         String endTime, String dimension, String regionId, String page, String pageSize) {
        // Posted before the request is sent; nothing in this class hides it when the reply
        // arrives.
        view.showMessage("\u6570\u636e\u52a0\u8f7d\u4e2d...");

        // All eight arguments are forwarded unchanged and in this order.
        api.queryPeriodStats(cmd, userCode, startTime,
                endTime, dimension, regionId, page, pageSize, new StringCallback() {

                    @Override
                    public void onSuccess(String value) {
                        // An exception thrown by showDataText is printed and not rethrown.
                        try {
                            view.showDataText(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        view.showDataError(t);
                    }
                });
    }
}
