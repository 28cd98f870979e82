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
    public void loadSettlement(String token, String pageSize, String thisPage, String relateId, String temp){
        api.deleteRecord(token, pageSize, thisPage, relateId, temp, new StringCallback() {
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
     * Uses api.submitRecord. Like loadSettlement, it shows no message and has no failure handler.
     */
    public void loadSettlementDetail(String token, String settlementId, String opinion, String type, String temp) {
        api.submitRecord(token, settlementId, opinion, type, temp, new StringCallback() {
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
    public void submitSettlement(String token, String clientName, String organizationName, String username, String dealerName, String feeGuid, String teamGuid, String uploadId, String relateId){
        view.showMessage("提交中...");
        api.deleteRecordWithMedia(token, clientName, organizationName, username, dealerName, feeGuid, teamGuid, uploadId, relateId, new StringCallback() {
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
    public void submitSettlementRecord(String clientName, String organizationName, String loginName, String accessToken, String dealerName, String advanceGuid, String uploadId, String guid, String status){
        view.showMessage("提交中...");
        api.submitRecordWithVideo(clientName, organizationName, loginName, accessToken, dealerName, advanceGuid, uploadId, guid, status, new StringCallback() {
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
    public void submitSettlementForm(String phone, String email, String staffId, String reportPersonName, String rsType, String memo3, String adUserList, String uploadId){
       view.showMessage("提交中...");
       api.submitRecordWithPhotos(phone, email, staffId, reportPersonName, rsType, memo3, adUserList, uploadId, new StringCallback() {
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
