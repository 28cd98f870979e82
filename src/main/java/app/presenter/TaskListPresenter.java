/*
 * Calls api.loadOrderTasks after a progress message and hands the raw reply to showTasks, or a
 * transport failure to onError.
 */
package app.presenter;

import android.content.Context;

import app.callback.ExpertDetailPresenter;
import app.callback.WorkLogDetailView;

import com.belnolio.common.http.StringCallback;

public class TaskListPresenter extends ExpertDetailPresenter {

    /**
     * Only assigns the context; view and api are inherited.
     */
    public TaskListPresenter(Context context) {
        this.context = context;
    }

    /**
     * orderid, resid and itemid are forwarded as given, with no check here. The raw
     * reply goes to showTasks undecrypted.
     */
    public void loadTaskList(String cmd,String usercode,String orderid,String resid,String itemid){

        view.showMessage("获取任务列表中.....");
        api.loadOrderTasks(cmd, usercode, orderid, resid, itemid, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.showTasks(getResult);
                } catch (Exception e) {
                    // Printed only; an exception from showTasks does not reach onError.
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
