/*
 * Submits an audit decision for an order with eleven values. The raw response text goes to
 * showText on a ProfileView4, and errors go to showError.
 */
package app.presenter;

import android.content.Context;

import app.callback.ProfileView4;
import app.callback.RemarkPresenter;

import com.belnolio.common.http.StringCallback;

public class SubmitRecordPresenter extends RemarkPresenter {

    public SubmitRecordPresenter(Context context) {
        this.context = context;
    }

    public void submitDetailRecord(String cmd, String usercode, String orderid, String taskid, String result, String reason, String auditperson, String orderurl, String type, String auditpersonname, String processname){
        view.showMessage("数据提交中.....");
        // The eleven arguments go to api.submitAudit in the order they are received, and none is
        // checked for null or empty here.
        api.submitAudit(cmd, usercode, orderid, taskid, result, reason, auditperson, orderurl, type, auditpersonname, processname, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.showError(th);
            }

            @Override
            public void onSuccess(String response) {
                try{
                    // A view exception is printed and not sent to showError.
                    view.showText(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
