/*
 * Loads accident search results for a settings screen. searchAccidents shows a loading message and
 * calls the inherited api. It then unwraps and decrypts the reply and maps it to a DangerSite for
 * the view. The constructor stores the Context that the error path passes to
 * CommonUtils.redirectOnAuthError.
 */
package app.presenter;

import android.content.Context;

import app.callback.DangerSiteView;
import app.callback.SettingsPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;

import com.belnolio.obj.DangerSite;

import org.json.JSONObject;

public class DangerSitePresenter extends SettingsPresenter {
    public DangerSitePresenter(Context context) {
        this.context = context;
    }

    /**
     * The response is an encrypted "param" envelope, and code "0" means success. Every outcome is
     * reported to the view through showAlert or showDangerSite.
     */
    @Override
    public void searchAccidents(String cmd, String usercode, String key, String businessType, String page, String pageSize) {
        // The message appears before the request is sent, and both callbacks dismiss the
        // LoadingDialog afterwards.
        view.showMessage("获取数据...");
        api.searchAccidents(cmd, usercode, key, businessType, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                LoadingDialog.dismissLoading();
                view.showAlert("数据请求失败");
            }
            @Override
            public void onSuccess(String userInfo) {
                // Both the success path and onFailure dismiss the loading dialog.
                LoadingDialog.dismissLoading();
                try {
                    JSONObject paramObj = new JSONObject(userInfo);
                    // The outer JSON carries the ciphertext under "param". getString throws if
                    // that key is missing, which lands in the catch and shows the generic failure
                    // alert.
                    userInfo = CipherHolder.getInstance().decrypt(paramObj.getString("param"));
                    paramObj = new JSONObject(userInfo);
                    // optString yields an empty string when code is absent, so such a reply takes
                    // the error branch instead of throwing.
                    if ("0".equals(paramObj.optString("code"))) {
                        DangerSite obj = InstanceHolder.getInstance().fromJson(userInfo, DangerSite.class);
                        view.showDangerSite(obj);
                    } else {
                        // The alert is shown only when redirectOnAuthError returns true for the
                        // code. When it returns false, nothing further is shown here.
                        if(CommonUtils.redirectOnAuthError(context, paramObj.optString("code"))){
                            view.showAlert(CommonUtils.getErrorMessage(paramObj.optString("code")));
                        }
                    }
                } catch (Exception e) {
                    // Catches malformed JSON, decryption and mapping errors alike, and also
                    // exceptions thrown by showDangerSite, since that call sits inside the try.
                    view.showAlert("数据请求失败");
                }
            }
        });
    }
}
