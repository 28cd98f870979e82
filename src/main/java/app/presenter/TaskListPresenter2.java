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
     * page and rows are passed through as strings; no range or format check happens here.
     */
    public void loadTaskList(String outfallId, String areaId, String time, String page, String rows) {
        view.showMessage("获取任务列表中.....");
        api.submitResourceItem(outfallId, areaId, time, page, rows, new StringCallback() {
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
