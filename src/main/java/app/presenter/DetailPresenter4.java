/*
 * Requests one page of assessment details for an id and decrypts the "param" field of the reply.
 * When the code is "0", it parses the whole decrypted text into a NearCheckDetailObj for the view.
 * Errors are shown in a single-button dialog on context, not through the view.
 */
package app.presenter;

import android.content.Context;

import app.callback.CheckDetailPresenter;
import app.callback.CheckDetailView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.NearCheckDetailObj;

import org.json.JSONObject;

public class DetailPresenter4 extends CheckDetailPresenter {

    public DetailPresenter4(Context context) {
        this.context = context;
    }

    @Override
    public void queryAssessmentPage(String cmd, String usercode, String page, String pagesize, String id) {

        api.queryAssessmentPage(cmd, usercode, page, pagesize, id, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                // The arguments 5, null, null are passed to DialogUtils as they are, the same in
                // every dialog call in this file.
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject temp = new JSONObject(response);
                    String sub = temp.getString("param");
                    String content = CipherHolder.getInstance().decrypt(sub);
                    JSONObject data = new JSONObject(content);
                    // getString throws when "code" is missing, so that case shows the generic
                    // failure dialog from the catch.
                    if ("0".equals(data.getString("code"))) {
                        // The decrypted text is parsed twice: once above to read the code, and
                        // once here into the typed object.
                        NearCheckDetailObj nearCheckDetailObj = AppUtils.getInstance().fromJson(content, NearCheckDetailObj.class);
                        view.showCheckDetail(nearCheckDetailObj);
                    } else {
                        // An error dialog appears only when redirectOnAuthError returns true;
                        // otherwise nothing is shown.
                        if (CommonUtils.redirectOnAuthError(context, data.optString("code")))
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(data.optString("code")), 5, null, null);
                    }
                } catch (Exception ex) {
                    // The exception is neither printed nor passed to the view, so the dialog is
                    // the only trace of it.
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
                }
            }
        });
    }
}
