package app.presenter;

import android.content.Context;

import app.callback.SearchPresenter4;
import app.callback.SearchView5;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

/**
 * Each request shows a progress message, then forwards the raw response to a different SearchView5
 * method. There are no try blocks, so a JSONException from the view leaves onSuccess.
 */
public class ApprovalListPresenter extends SearchPresenter4 {
    public ApprovalListPresenter(Context context) {
        this.context = context;
    }

    public void loadList(String contentType, String timeStamp, String random) {
        view.showMessage("加载列表...");
        api.search(contentType, timeStamp, random, new StringCallback() {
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
     * Takes only contentType and timeStamp. Failures go to onApproversFailed, not onReportFailed.
     */
    public void loadApprovers(String contentType, String timeStamp) {
        view.showMessage("加载审批人...");

        api.search(contentType, timeStamp, new StringCallback() {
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
     * hexImg and time are forwarded as given. The response goes to onSubmitResult and failures go
     * to onSubmitFailed.
     */
    public void submitForm(String tid1, String tid2, String tid3, String hexImg, String time, String timeStamp, String random, String appVersion) {
        view.showMessage("提交中...");
        api.search(tid1, tid2, tid3, hexImg, time, timeStamp, random, appVersion, new StringCallback() {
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
