/*
 * Loads a user's security question and submits a password change. Both replies are decrypted from
 * their "param" field. Results are reported through view.showPair with a "get" or "request" tag.
 * Network failures, and parse errors in changePassword, show a single-button dialog on context
 * instead of calling the view.
 */
package app.presenter;

import android.content.Context;

import app.callback.PasswordView;
import app.callback.ReportPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

/**
 * Handles the "get" and "request" pair lookups. Results go to the view, a PasswordView.
 */
public class QueryPresenter2 extends ReportPresenter {

    public QueryPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Only this method checks the code; changePassword shows whatever result it decrypts.
     */
    public void loadSecurityQuestion(String cmd, String usercode) {

        api.loadSecurityQuestion(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject temp = new JSONObject(response);
                    String param = temp.getString("param");
                    String content = CipherHolder.getInstance().decrypt(param);
                    JSONObject sub = new JSONObject(content);
                    // optString means a missing "code" does not throw. It simply differs from "0"
                    // and takes the error branch.
                    if ("0".equals(sub.optString("code")))
                        view.showPair("get", sub.optString("result"));
                    else {
                        // A hint is shown only when redirectOnAuthError returns true.
                        if (CommonUtils.redirectOnAuthError(context, sub.optString("code")))
                            view.showHint(CommonUtils.getErrorMessage(sub.optString("code")));
                    }
                } catch (Exception ex) {
                    // Parse and decrypt errors are only printed here, while changePassword shows a
                    // dialog for them.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike loadSecurityQuestion, the code field is not checked here, so any decryptable reply is shown
     * tagged "request".
     */
    public void changePassword(String cmd, String usercode, String oldPassword, String newPassword, String question, String answer) {

        // The old and new passwords, the question and the answer are forwarded positionally.
        // Swapping any two of them still compiles.
        api.changePassword(cmd, usercode, oldPassword, newPassword, question, answer, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject temp = new JSONObject(response);
                    String param = temp.getString("param");
                    String content = CipherHolder.getInstance().decrypt(param);
                    JSONObject sub = new JSONObject(content);
                    // optString means a missing "result" does not throw, so the view is still
                    // called.
                    view.showPair("request", sub.optString("result"));
                } catch (Exception ex) {
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
                }
            }
        });
    }
}
