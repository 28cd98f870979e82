/*
 * Loads the check items of a station for one business type and page and passes their list to a
 * NearCheckItemView. The reply is decrypted from its "param" field, checked for code "0" and
 * mapped to NearCheckItemObj. The list is then screened on its first item's template before
 * showProfessions receives it. Failures and rejected lists appear as dialogs on the stored
 * Context.
 */
package app.presenter;

import android.content.Context;

import app.callback.NearCheckItemView;
import app.callback.RouteEditPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;

import com.belnolio.obj.NearCheckItemObj;

import org.json.JSONObject;

public class NearCheckItemPresenter extends RouteEditPresenter {

    public NearCheckItemPresenter(Context context) {
        this.context = context;
    }
    @Override
    public void loadCheckTemplates(String cmd, String userCode, String stationId, String businessType, String page, String pageSize) {
        // The six values go to api.queryStationBusiness in the same order, and no loading message
        // is shown here.
        api.queryStationBusiness(cmd, userCode, stationId, businessType, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable th) {
                LoadingDialog.dismissLoading();
                DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
            }
            @Override
            public void onSuccess(String nearCheckData) {
                // The LoadingDialog is dismissed before parsing, so it closes even when the reply
                // is rejected below.
                LoadingDialog.dismissLoading();
                try {
                    JSONObject paramObj = new JSONObject(nearCheckData);
                    // Both the code check and the object mapping read the decrypted text.
                    nearCheckData = CipherHolder.getInstance().decrypt(paramObj.getString("param"));
                    paramObj = new JSONObject(nearCheckData);
                    // getString throws when code is missing, which sends the reply to the catch
                    // below.
                    if ("0".equals(paramObj.getString("code"))) {
                        NearCheckItemObj obj = InstanceHolder.getInstance().fromJson(nearCheckData, NearCheckItemObj.class);
                        // Reject lists whose first item has no template
                        if(obj.value != null && obj.value.size() > 0){
                            // Only the first item is checked. A null or empty list skips this
                            // check and is passed to showProfessions as is.
                            if(obj.value.get(0).template == null){
                                // The dialog shows the literal text "50". The other paths use
                                // getErrorMessage or the fixed failure text.
                                DialogUtils.showSingleButtonDialog(context, "50", 5, null, null);
                                // Returning here means showProfessions is never called for this
                                // response.
                                return;
                            }
                        }
                        // Reached when value is null, empty, or has a non-null template on its
                        // first item. Later items are never inspected.
                        view.showProfessions(obj.value);
                    } else {
                        if(CommonUtils.redirectOnAuthError(context, paramObj.optString("code"))){
                            // Only a true result from redirectOnAuthError leads to this dialog.
                            DialogUtils.showSingleButtonDialog(context, CommonUtils.getErrorMessage(paramObj.optString("code")), 5, null, null);
                        }
                    }
                } catch (Exception e) {
                    // Covers decrypt, JSON and mapping errors and any exception from
                    // showProfessions. The trace is printed before the failure dialog.
                    e.printStackTrace();
                    DialogUtils.showSingleButtonDialog(context, "数据请求失败", 5, null, null);
                }
            }
        });
    }
}
