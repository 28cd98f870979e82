/*
 * Three request methods follow one pattern: post a status message through the inherited view, pass
 * the arguments in order to one inherited api method with a StringCallback, and route the outcome
 * to a pair of view methods chosen for that request. No response is parsed here; the view always
 * receives the raw response string or the Throwable. The constructor sets only the context, so
 * view and api must already be set on the AuditPresenter base before any method runs.
 */
package app.presenter;

import android.content.Context;

import app.callback.AuditPresenter;
import app.callback.ReportView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class ApprovalPresenter2 extends AuditPresenter {

    /**
     * Only the context is assigned here; view and api come from the base class and are not
     * touched.
     */
    public ApprovalPresenter2(Context context) {
        this.context = context;
    }

    public void loadList(String cmd, String userCode, String id) {
        view.showMessage("加载列表...");
        // The three arguments are forwarded unchanged; this request's results go to the onError
        // and onSuccess pair.
        api.loadPlain(cmd, userCode, id, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                view.onSuccess(response);
            }
        });
    }

    /**
     * The approver request reports through onWarning and onInfo rather than onError and onSuccess,
     * so the view can tell its results from loadList's.
     */
    public void loadApprovers(String cmd, String userCode, String id, String step) {
        view.showMessage("加载审批人...");
        api.loadWithType(cmd, userCode, id, step, new StringCallback() {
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

    /**
     * All six strings pass straight to loadFiltered; results take a third pair of view methods,
     * onFailure and onUpdate.
     */
    public void submitForm(String cmd, String userCode, String id, String step, String taskid, String extra) {
        view.showMessage("提交中...");
        api.loadFiltered(cmd, userCode, id, step, taskid, extra, new StringCallback() {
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
