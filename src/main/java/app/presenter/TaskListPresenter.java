package app.presenter;

import android.content.Context;

import app.callback.ExpertDetailPresenter;
import app.callback.WorkLogDetailView;

import com.belnolio.common.http.StringCallback;

public class TaskListPresenter extends ExpertDetailPresenter {

    public TaskListPresenter(Context context) {
        this.context = context;
    }

    /**
     * startDate and endDate are forwarded as given, with no format or order check here. The raw
     * reply goes to showTasks undecrypted.
     */
    public void loadTaskList(String userLogin,String loginPass,String imie,String startDate,String endDate){

        view.showMessage("获取任务列表中.....");
        api.exportAttachment(userLogin, loginPass, imie, startDate, endDate, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    view.showTasks(getResult);
                } catch (Exception e) {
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
