/*
 * Calls api.loadFeeBalanceTask after showing a progress message and hands the reply string to the
 * view unchanged; transport failures go to showShareError.
 */
package app.presenter;

import android.content.Context;

import app.callback.ShareView2;
import app.callback.VideoPresenter;

import com.belnolio.common.http.StringCallback;

public class DataListPresenter extends VideoPresenter {

    /**
     * Only the context is assigned here; view and api are inherited.
     */
    public DataListPresenter(Context context) {
        this.context = context;
    }

    /**
     * Arguments are forwarded in the order cmd, usercode, id, taskid. The raw reply goes to
     * showShareResult without decryption here.
     */
    public void loadDataList(String cmd,String usercode,String id,String taskid) {

        view.showMessage("获取数据中...");
        api.loadFeeBalanceTask(cmd, usercode, id, taskid, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    // An exception thrown by showShareResult is printed and does not reach
                    // showShareError.
                    view.showShareResult(getResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                view.showShareError(exception);
            }
        });



    }
}
