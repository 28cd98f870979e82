/*
 * Requests a page of car information for a city and organisation, and passes the raw response
 * string, not decrypted, to showCarDetails.
 */
package app.presenter;

import android.content.Context;

import app.callback.ExportView;
import app.callback.RankPresenter;

import com.belnolio.common.http.StringCallback;

public class DataPresenter extends RankPresenter {

    public DataPresenter(Context context) {
        this.context = context;
    }

    public void loadData(String usercode , String cityId, String orgId,String page, String pagesize) {
        // Posted before the request is sent; neither callback in this method calls anything but
        // the view's result or error method.
        view.showMessage("加载中...");
        api.fetchCarInfo(usercode , cityId,orgId,page, pagesize, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.showCarDetailsError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // Exceptions thrown by the view while handling the string are caught and
                    // printed.
                    view.showCarDetails(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
