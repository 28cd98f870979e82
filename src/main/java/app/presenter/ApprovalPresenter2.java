package app.presenter;

import android.content.Context;

import app.callback.AuditPresenter;
import app.callback.ReportView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * Three requests, all reporting to ReportView, each with its own success and failure method.
 */
public class ApprovalPresenter2 extends AuditPresenter {

    public ApprovalPresenter2(Context context) {
        this.context = context;
    }

    public void loadList(String unitNo, String pageIndex, String pageSize) {
        view.showMessage("加载列表...");
        api.loadPlain(unitNo, pageIndex, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            // No catch, so a JSONException from the view's onSuccess propagates out of the
            // callback.
            @Override
            public void onSuccess(String response) throws JSONException {
                view.onSuccess(response);
            }
        });
    }

    public void loadApprovers(String configId, String userId, String type, String unitId) {
        view.showMessage("加载审批人...");
        api.loadWithType(configId, userId, type, unitId, new StringCallback() {
            // A failure to load approvers reaches the view as onWarning, not onError.
            @Override
            public void onFailure(Throwable e) {
                view.onWarning(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.onInfo(response);
            }
        });
    }

    public void submitForm(String configId, String userId, String processId, String unitId, String operation, String opinion) {
        view.showMessage("提交中...");
        api.loadFiltered(configId, userId, processId, unitId, operation, opinion, new StringCallback() {
            // Submission failures use onFailure and results use onUpdate, separate from the list
            // and approver paths.
            @Override
            public void onFailure(Throwable e) {
                view.onFailure(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.onUpdate(response);
            }
        });
    }
}
