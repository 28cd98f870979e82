package app.presenter;

import android.content.Context;

import app.callback.ResultView;
import app.callback.SubmitPresenter;

import com.belnolio.common.http.StringCallback;

public class ResourceListPresenter2 extends SubmitPresenter {

    public ResourceListPresenter2(Context context) {
        this.context = context;
    }

    /**
     * cmd is handed back to both saveResult and showError, so the view knows which request the
     * result or error belongs to. The reply itself is passed raw.
     */
    public void loadResourceList(String cmd,String usercode,String orderid,String taskid,String itemid,
                                 String resid,String lon,String lat){
        view.showMessage("获取资源列表中.....");
        api.submitItemLocation(cmd, usercode, orderid, taskid, itemid, resid, lon, lat, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.saveResult(getResult,cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.showError(exception, cmd);
            }
        });
    }
}
