/*
 * Loads a page of check history for a station and shows it through a NearCheckHistoryView. The
 * reply is JSON whose "param" value is decrypted with CipherHolder and parsed again. It is mapped
 * to NearCheckHistoryObj when its code is "0". Errors appear as single-button dialogs on the
 * stored Context rather than through the view.
 */
package app.presenter;

import android.content.Context;

import app.callback.NearCheckHistoryView;
import app.callback.SignInPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;

import com.belnolio.obj.NearCheckHistoryObj;

import org.json.JSONObject;

public class NearCheckHistoryPresenter extends SignInPresenter {

    public NearCheckHistoryPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void loadStationPage(String cmd, String usercode, String page, String pagesize, String stationId) {
        // No loading message is shown here, yet both callbacks dismiss the LoadingDialog before
        // doing anything else.
        api.loadStationPage(cmd, usercode, page, pagesize, stationId, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
            }
            @Override
            public void onSuccess(String userInfo) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject paramObj = new JSONObject(userInfo);
                    // userInfo is replaced by the decrypted text, so the code check and fromJson
                    // both read plain JSON, not the envelope.
                    userInfo = CipherHolder.getInstance().decrypt(paramObj.getString("param"));
                    paramObj = new JSONObject(userInfo);
                    // getString throws when code is missing, so such a reply ends in the catch and
                    // the generic failure dialog, unlike the optString reads below.
                    if ("0".equals(paramObj.getString("code"))) {
                        NearCheckHistoryObj obj = InstanceHolder.getInstance(). fromJson(userInfo, NearCheckHistoryObj.class);
                        view.showHistory(obj);
                    } else {
                        // An error dialog appears only when redirectOnAuthError returns true for
                        // the code.
                        if(CommonUtils.redirectOnAuthError(context, paramObj.optString("code"))){
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(paramObj.optString("code")), 5, null, null);
                        }
                    }
                } catch (Exception e) {
                    // Also catches exceptions from decrypt, fromJson and showHistory.
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
                }
            }
        });
    }

}
