/*
 * Submits an audit result for a task and loads two lookups: tasks by name through queryTaskByName
 * and content for the user through queryTaskByUser. Each method shows a progress message, forwards
 * its arguments to one api call and hands the raw reply string, or the failure, to its own view
 * callback. Exceptions thrown by the success callbacks are caught and only logged, so a failure
 * inside the view does not leave onSuccess.
 */
package app.presenter;

import android.content.Context;

import app.callback.ExpertListPresenter;
import app.callback.WorkLogView;

import com.belnolio.common.http.StringCallback;

public class RecordPresenter extends ExpertListPresenter {

    public RecordPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends all 13 arguments to submitTaskAudit in declaration order; the reply reaches
     * onSubmitResult as the raw string.
     */
    public void submitRecord(String cmd, String userCode, String orderId, String taskId,
                             String result, String reason, String auditPerson,
                             String orderUrl, String type, String auditPersonName, String readPerson, String readPersonName, String processKey) {
        view.showMessage("数据提交中.....");
        api.submitTaskAudit(cmd, userCode, orderId, taskId, result, reason,
                auditPerson, orderUrl, type, auditPersonName, readPerson,
                readPersonName, processKey, new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onSubmitError(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.onSubmitResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each method reports failure to its own view method: onAuditorsError here, onRequestError in
     * loadAuditContent and onSubmitError in submitRecord.
     */
    public void loadAuditors(String cmd, String userCode, String taskName) {
        view.showMessage("数据获取中....");
        api.queryTaskByName(cmd, userCode, taskName, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onAuditorsError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onAuditorsLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void loadAuditContent(String cmd, String userCode) {
        view.showMessage("数据获取中....");
        api.queryTaskByUser(cmd, userCode, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                view.onRequestError(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    view.onAuditContentLoaded(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
