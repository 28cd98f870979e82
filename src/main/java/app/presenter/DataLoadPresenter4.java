/*
 * Calls api.searchAntennaOrders for one page after a progress message and passes the raw reply to
 * parseResult, or a transport failure to showError.
 */
package app.presenter;

import android.content.Context;

import app.callback.JsonCallback;
import app.callback.SmsPresenter;

import com.belnolio.common.http.StringCallback;

public class DataLoadPresenter4 extends SmsPresenter {
    public DataLoadPresenter4(Context context) {
        this.context = context;
    }

    public void loadData(String cmd,String usercode,String page,String pagesize,String key) {
        view.showMessage("数据加载中...");
        // The five values go to the api in the order received, with no check or decryption here.
        api.searchAntennaOrders(cmd, usercode, page, pagesize, key, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    view.parseResult(getResult);

                }catch(Exception e){
                    // Printed only: an exception from parseResult never reaches showError.
                    e.printStackTrace();
                }
            }

            @Override

            public void onFailure(Throwable exception) {
                view.showError(exception);
            }
        });
    }
}
