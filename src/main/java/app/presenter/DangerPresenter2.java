/*
 * Both requests share one response pipeline. The body is a JSON envelope whose "param" field holds
 * the encrypted payload. That payload is decrypted and read once as a JSONObject to check "code",
 * then parsed a second time into the typed model. A "0" code sends Danger to showDanger or
 * DangerDetail to showDangerDetail, other codes go through the redirect check, and network and
 * parse failures show the fixed failure text. The loading dialog is dismissed first in every
 * callback.
 */
package app.presenter;

import android.content.Context;

import app.callback.DangerView;
import app.callback.MenuPresenter3;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.obj.Danger;
import com.belnolio.obj.DangerDetail;

import org.json.JSONObject;

/**
 * Loads hazard summaries and hazard details. Both report every failure as text through
 * showAlert.
 */
public class DangerPresenter2 extends MenuPresenter3 {

    public DangerPresenter2(Context context) {
        this.context = context;
    }

    /**
     * page and pageSize go to queryAccidentPage as strings, and nothing here checks them.
     */
    public void loadDanger(String cmd, String usercode, String page, String pageSize) {
        api.queryAccidentPage(cmd, usercode, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                DangerPresenter2.this.view.showAlert("数据请求失败");
            }

            @Override
            public void onSuccess(String body) {
                // Dismissed before the try block, so the dialog closes even when parsing throws.
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(body);
                    // getString throws when "param" is absent, and the catch turns that into the
                    // failure alert.
                    String decResult = DesCipher.getInstance().decrypt(obj.getString("param"));
                    // Parsed as a plain JSONObject only to read code; on success the same
                    // decResult string is parsed again into Danger.
                    JSONObject result = new JSONObject(decResult);
                    if ("0".equals(result.getString("code"))) {
                        Danger dataObj = JsonUtils.getInstance().fromJson(decResult, Danger.class);
                        DangerPresenter2.this.view.showDanger(dataObj);
                    } else if (CommonUtils.redirectOnAuthError(DangerPresenter2.this.context, result.optString("code"))) {
                        // The text comes from getErrorMessage for the returned code. It is shown
                        // only when redirectOnAuthError returns true; otherwise no alert appears.
                        DangerPresenter2.this.view.showAlert(CommonUtils.getErrorMessage(result.optString("code")));
                    }
                } catch (Exception e) {
                    // Catches JSON errors in the envelope or payload, and errors from fromJson or
                    // showDanger, all in the same way.
                    DangerPresenter2.this.view.showAlert("数据请求失败");
                }
            }
        });
    }

    /**
     * Same flow as loadDanger, but by id instead of page and pageSize, and parsing into DangerDetail.
     */
    public void loadDangerDetail(String cmd, String usercode, String id) {
        api.queryAccident(cmd, usercode, id, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
                DangerPresenter2.this.view.showAlert("数据请求失败");
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject obj = new JSONObject(body);
                    String decResult = DesCipher.getInstance().decrypt(obj.getString("param"));
                    JSONObject result = new JSONObject(decResult);
                    // getString throws if code is missing, so the else branch can use optString
                    // knowing code is present.
                    if ("0".equals(result.getString("code"))) {
                        DangerDetail dataObj = JsonUtils.getInstance().fromJson(decResult, DangerDetail.class);
                        DangerPresenter2.this.view.showDangerDetail(dataObj);
                    } else if (CommonUtils.redirectOnAuthError(DangerPresenter2.this.context, result.optString("code"))) {
                        DangerPresenter2.this.view.showAlert(CommonUtils.getErrorMessage(result.optString("code")));
                    }
                } catch (Exception e) {
                    // This is the same text as in onFailure, so a network error and a malformed
                    // response look the same to the user.
                    DangerPresenter2.this.view.showAlert("数据请求失败");
                }
            }
        });
    }
}
