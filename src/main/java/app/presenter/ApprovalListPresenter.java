/*
 * Sends approval requests for a record's detail, its approvers and a form submission through the
 * inherited api, and hands each raw response string or failure to a matching view callback. Each
 * method first posts a progress message to the view, then issues one asynchronous call whose
 * StringCallback does no parsing, so the view has to handle the response format.
 */
package app.presenter;

import android.content.Context;

import app.callback.SearchPresenter4;
import app.callback.SearchView5;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class ApprovalListPresenter extends SearchPresenter4 {
    public ApprovalListPresenter(Context context) {
        this.context = context;
    }

    public void loadDetail(String cmd, String usercode, String id) {
        view.showMessage("加载列表...");
        // showReport gets the unparsed body. onSuccess declares JSONException, so a JSONException
        // thrown by the view propagates to whatever invokes the callback instead of being caught
        // here.
        api.loadDetail(cmd, usercode, id, new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                view.showReport(response);
            }

            @Override
            public void onFailure(Throwable error) {
                view.onReportFailed(error);
            }
        });
    }

    /**
     * Takes only cmd and usercode. Failures go to onApproversFailed, not onReportFailed.
     */
    public void loadApprovers(String cmd, String usercode) {
        view.showMessage("加载审批人...");

        api.loadApprovers(cmd, usercode, new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                view.showApprovers(response);
            }

            @Override
            public void onFailure(Throwable error) {
                view.onApproversFailed(error);
            }
        });
    }

    /**
     * approveResult and approveRemark are forwarded as given. The response goes to onSubmitResult and failures go
     * to onSubmitFailed.
     */
    public void submitForm(String cmd, String usercode, String id, String step, String taskid, String approveResult, String approveRemark, String extraParams) {
        view.showMessage("提交中...");
        // All eight strings are passed to submitApproval by position, so their order here must
        // match its parameters.
        api.submitApproval(cmd, usercode, id, step, taskid, approveResult, approveRemark, extraParams, new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                view.onSubmitResult(response);
            }

            @Override
            public void onFailure(Throwable error) {
                view.onSubmitFailed(error);
            }
        });
    }
}
