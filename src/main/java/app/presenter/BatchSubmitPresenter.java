/*
 * Sends an audit decision to the server through the inherited api and routes the outcome to the
 * inherited view. submitAudit first shows a progress message, then passes its arguments to
 * api.submitAudit with a callback; a successful raw response goes to showSyncResult and a
 * transport failure to showSyncError.
 */
package app.presenter;

import android.content.Context;

import app.callback.RecordPresenter2;
import app.callback.SyncView2;

import com.belnolio.common.http.StringCallback;

public class BatchSubmitPresenter extends RecordPresenter2 {
    public BatchSubmitPresenter(Context context) {
        this.context = context;
    }

    /**
     * Arguments are forwarded in declaration order, so any change to this parameter list must stay
     * aligned with api.submitAudit.
     */
    public void submitAudit(String cmd, String userCode, String orderId, String taskId, String result, String reason, String auditPerson, String orderUrl, String type, String auditPersonName, String processName) {
        view.showMessage("数据提交中.....");
        api.submitAudit(
                cmd,
                userCode,
                orderId,
                taskId,
                result,
                reason,
                auditPerson,
                orderUrl,
                type,
                auditPersonName,
                processName,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.showSyncResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                        view.showSyncError(error);
                    }
                });
    }

}
