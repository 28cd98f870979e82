/*
 * Loads the tasks of an order through loadOrderTasks after posting a status message. Network
 * failures go to onError, and the raw response text goes to onTaskListLoaded without parsing.
 */
package app.presenter;

import android.content.Context;

import app.callback.SafetyReportPresenter;
import app.callback.SafetyTrainingView;

import com.belnolio.common.http.StringCallback;

public class TaskListPresenter2 extends SafetyReportPresenter {

    public TaskListPresenter2(Context context) {
        this.context = context;
    }

    /**
     * The ids are passed through as strings; no check happens here.
     */
    public void loadTaskList(String cmd, String usercode, String orderid, String resid, String itemid) {
        view.showMessage("获取任务列表中.....");
        // orderid, resid and itemid are forwarded in that order along with cmd and usercode.
        api.loadOrderTasks(cmd, usercode, orderid, resid, itemid, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                // Exceptions from onTaskListLoaded are printed and dropped.
                try {
                    view.onTaskListLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
