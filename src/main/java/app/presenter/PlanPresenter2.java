/*
 * Loads a notice by id and reports mostly through dialogs on the stored context. The reply's
 * "param" is decrypted and its "code" read; "0" notifies the view with the command string. Both
 * callbacks dismiss the loading dialog before anything else.
 */
package app.presenter;

import android.content.Context;

import app.callback.InspectionPresenter;
import app.callback.InspectionView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class PlanPresenter2 extends InspectionPresenter {

    public PlanPresenter2(Context context) {
        super.context = context;
    }

    /**
     * Failures are reported in dialogs on context rather than through view callbacks; only success
     * reaches the view, through onCollectChanged with the command sent (taskid).
     */
    @Override
    public void loadDetail(String cmd, String usercode, String id) {
        api.loadNotice(cmd, usercode, id, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
            }

            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(json);
                    String param = obj.getString("param");
                    param = DesCipher.getInstance().decrypt(param);
                    JSONObject obj2 = new JSONObject(param);
                    // optString yields an empty string for a missing "code", so such a reply goes
                    // to the else branch instead of throwing.
                    if ("0".equals(obj2.optString("code"))) {
                        view.onCollectChanged(cmd);
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, obj2.optString("code"))) {
                            // The error dialog appears only when redirectOnAuthError returns true,
                            // and its text comes from getErrorMessage for the same code.
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(obj2.optString("code")), 5, null, null);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures show the same generic request-failed dialog as a transport
                    // failure.
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
                }
            }
        });
    }


}
