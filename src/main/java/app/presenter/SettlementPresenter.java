package app.presenter;

import android.content.Context;

import app.callback.LoginPresenter2;
import app.callback.LoginView2;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * Every method hands the LoginView2 the raw response string without parsing
 * it.
 */
public class SettlementPresenter extends LoginPresenter2{
    public SettlementPresenter(Context context) {
        this.context = context;
    }

    /**
     * Shows no loading text and has no onFailure override, so a failed request gets only
     * StringCallback's default handling.
     */
    public void loadPatrolGroups(String cmd, String usercode, String page, String isCurrentStep, String code){
        api.deleteRecord(cmd, usercode, page, isCurrentStep, code, new StringCallback() {
            @Override
            public void onSuccess(String info) {
                try{

                    view.onPatrolGroupsLoaded(info);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Uses api.submitRecord. Like loadPatrolGroups, it shows no message and has no failure handler.
     */
    public void loadTransferUsers(String cmd, String usercode, String page, String pagesize, String name) {
        api.submitRecord(cmd, usercode, page, pagesize, name, new StringCallback() {
            @Override
            public void onSuccess(String userInfo) {
                try{
                    view.onTransferUsersLoaded(userInfo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends the nine values with api.deleteRecordWithMedia (the sign's flag, detail and patrol group). Success goes to onSignResult and failure goes to
     * onSignError.
     */
    public void submitSign(String cmd, String usercode, String id, String taskcode, String pid, String step, String signflag, String signdetail, String patrolgroupcode){
        view.showMessage("提交中...");
        api.deleteRecordWithMedia(cmd, usercode, id, taskcode, pid, step, signflag, signdetail, patrolgroupcode, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onSignError(th);
            }

            // There is no try here, so an exception from onSignResult leaves onSuccess, which
            // declares JSONException.
            @Override
            public void onSuccess(String userInfo) throws JSONException {
                    view.onSignResult(userInfo);
            }
        });
    }

    /**
     * Uses api.submitRecordWithVideo (the audit's remark, result and auditor). Success goes to onAuditResult and failure goes to onAuditError.
     */
    public void submitAudit(String cmd, String usercode, String id, String taskcode, String pid, String step, String remark, String result, String approvercode){
        view.showMessage("提交中...");
        api.submitRecordWithVideo(cmd, usercode, id, taskcode, pid, step, remark, result, approvercode, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                view.onAuditError(th);
            }

            // There is no try here, so an exception from onAuditResult leaves onSuccess.
            @Override
            public void onSuccess(String userInfo) throws JSONException {
                view.onAuditResult(userInfo);
            }
        });
    }

    /**
     * Success goes to onConfirmResult and failure goes to onConfirmError. As in the other submit methods, the
     * view's exceptions are not caught.
     */
    public void submitConfirm(String cmd, String usercode, String id, String taskcode, String pid, String step, String isSubmit, String remark){
       view.showMessage("提交中...");
       api.submitRecordWithPhotos(cmd, usercode, id, taskcode, pid, step, isSubmit, remark, new StringCallback() {
           @Override
           public void onFailure(Throwable th) {
               view.onConfirmError(th);
           }

           @Override
           public void onSuccess(String userInfo) throws JSONException {
               view.onConfirmResult(userInfo);
           }
       });
    }
}
