/*
 * Fetches a total record by cmd, user code and total id, then hands the raw response string to a
 * ShareLinkView. Failures go to showShareLinkError.
 */
package app.presenter;

import android.content.Context;

import app.callback.FlyCheckPresenter;
import app.callback.ShareLinkView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class DataLoadPresenter6 extends FlyCheckPresenter{
    public DataLoadPresenter6(Context context){
        this.context = context;
    }
    public void loadData(String cmd, String usercode, String totalid){
        view.showMessage("数据加载中...");
        api.loadTotal(cmd, usercode, totalid, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try{
                    view.showShareLink(response);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable th) {
                view.showShareLinkError(th);
            }
        });
    }
}
