/*
 * Calls api.loadAllOrgWorkNum with five filter values after a progress message, then passes the
 * raw reply to onResult or a transport failure to onError.
 */
package app.presenter;

import android.content.Context;

import app.callback.AlarmPresenter2;
import app.callback.AlarmView;

import com.belnolio.common.http.StringCallback;

public class LoadingPresenter2 extends AlarmPresenter2 {

    public LoadingPresenter2(Context context) {
        this.context = context;
    }

    public void loadItems(String usercode,String regionId,String orgId,String month,String businesstype) {
        view.showMessage("加载中...");
        // No cmd value is sent, and the five values are forwarded in the order received.
        api.loadAllOrgWorkNum(usercode, regionId, orgId, month, businesstype, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.onResult(getResult);
                } catch (Exception e) {
                    // Printed only; an exception from onResult does not reach onError.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                view.onError(exception);
            }
        });
    }
}
