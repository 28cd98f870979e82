/*
 * Requests a statistics record for a user and type and parses the reply directly into a
 * StatisticsByFragmentObj without decrypting it. Each path calls showStatistics exactly once.
 */
package app.presenter;

import android.content.Context;

import app.callback.PagePresenter;
import app.callback.StatisticsView;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.StatisticsByFragmentObj;

public class StatisticsPresenter2 extends PagePresenter {

    public StatisticsPresenter2(Context context) {
        super.context = context;
    }

    @Override
    public void loadStatistics(String usercode, String type) {
        api.requestRecord(usercode, type, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                // null tells the view that the request failed; after the dialog is dismissed, it
                // is the only failure signal.
                view.showStatistics(null);
            }

            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissLoading();
                try {
                    StatisticsByFragmentObj obj = AppUtils.getInstance().fromJson(json, StatisticsByFragmentObj.class);
                    // Only code "0" passes the object. A reply that parses but carries another
                    // code is treated like a failure, and a parse exception likewise ends in null.
                    if ("0".equals(obj.code)) {
                        view.showStatistics(obj);
                    } else {
                        view.showStatistics(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showStatistics(null);
                }
            }
        });
    }

}
