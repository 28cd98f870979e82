/*
 * Submits one form with eleven string fields through api.submitReport. It shows a progress message
 * first and reports a network failure through showSubmitError. Nothing is decrypted or checked
 * here.
 */
package app.presenter;

import android.content.Context;

import app.callback.SubmitPresenter2;
import app.callback.SubmitView2;

import com.belnolio.common.http.StringCallback;

/**
 * Submits one form and passes the raw reply to the SubmitView2 view.
 */
public class SubmitPresenter3 extends SubmitPresenter2 {


    public SubmitPresenter3(Context context) {
        this.context = context;
    }


    /**
     * The eleven strings are forwarded positionally in this exact order. The api method is
     * submitReport, not a method named after submitForm.
     */
    public void submitForm(String cmd, String usercode, String id, String taskid, String people,
                           String month, String step, String businessid, String tableid,
                           String result, String reason) {
        view.showMessage("数据提交中.....");
        api.submitReport(cmd, usercode, id, taskid, people, month, step,
                businessid, tableid, result, reason, new StringCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        view.showSubmitError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // An exception thrown by showSubmitResult is printed and swallowed, so
                            // showSubmitError does not see it.
                            view.showSubmitResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
