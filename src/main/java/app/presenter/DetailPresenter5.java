package app.presenter;

import android.content.Context;

import app.callback.ChatListView;
import app.callback.ChatPresenter;

import com.belnolio.common.http.StringCallback;

public class DetailPresenter5  extends ChatPresenter {
    public DetailPresenter5(Context context) {
        this.context = context;
    }

    /**
     * Passes all six values unchanged. The raw string goes to showAssessmentDetail and failures go to
     * onAssessmentDetailError.
     */
    public void fetchDetail(String cmd, String usercode, String id, String businessid, String month, String taskid){
        view.showMessage("获取详情中.....");
        api.submitForm(cmd, usercode, id, businessid, month, taskid, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onAssessmentDetailError(th);
            }

            @Override
            public void onSuccess(String response) {
                // An exception thrown by showAssessmentDetail is only printed and not passed to onAssessmentDetailError.
                try{
                    view.showAssessmentDetail(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
