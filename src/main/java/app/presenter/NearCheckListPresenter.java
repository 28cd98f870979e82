/*
 * Queries a page of check entries for the given lon, lat, type, key and check month and shows it
 * through a NearCheckView2. The reply's "param" is decrypted, its code is checked for "0", and the
 * text is mapped to NearCheckListObj. Both callbacks dismiss the loading dialog, and every dialog
 * shown uses the stored Context.
 */
package app.presenter;

import android.content.Context;

import app.callback.ArchivePresenter;
import app.callback.NearCheckView2;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;

import com.belnolio.obj.NearCheckListObj;

import org.json.JSONObject;

public class NearCheckListPresenter extends ArchivePresenter {

    public NearCheckListPresenter(Context context) {
        this.context = context;
    }
    @Override
    public void queryCheckList(String cmd, String usercode, String lon, String lat, String type, String key, String page, String pagesize, String checkmonth) {
        // All nine values go to api.queryCheckList in order, and no loading message is shown here.
        api.queryCheckList(cmd, usercode, lon, lat, type, key, page, pagesize, checkmonth, new StringCallback()
        {
            @Override
            public void onFailure(Throwable th) {
                LoadingDialog.dismissLoading();
                // A transport failure gets the same fixed failure text as a parse error in
                // onSuccess.
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
            }
            @Override
            public void onSuccess(String userInfo) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject paramObj = new JSONObject(userInfo);
                    // Decrypting replaces userInfo, so the later mapping reads plain JSON rather
                    // than the envelope.
                    userInfo = CipherHolder.getInstance().decrypt(paramObj.getString("param"));
                    paramObj = new JSONObject(userInfo);
                    // A missing code throws here and ends in the generic failure dialog.
                    if ("0".equals(paramObj.getString("code"))) {
                        NearCheckListObj obj = InstanceHolder.getInstance().fromJson(userInfo, NearCheckListObj.class);
                        view.showNearCheckList(obj);
                    } else {
                        // Only a true result from redirectOnAuthError leads to the error dialog.
                        if(CommonUtils.redirectOnAuthError(context, paramObj.optString("code"))){
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(paramObj.optString("code")), 5, null, null);
                        }
                    }
                } catch (Exception e) {
                    // Also reached when showNearCheckList throws, since the view call sits inside
                    // the try.
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
                }
            }
        });
    }
}
