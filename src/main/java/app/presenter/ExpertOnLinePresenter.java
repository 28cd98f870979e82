/*
 * Sends a network classification and looks up classifications by type for an ExpertOnLineView.
 * Both replies share one format: an outer JSON object whose "param" string is decrypted with
 * DesCipher into an inner object with a "code" field, where "0" means success. Each callback
 * dismisses the shared LoadingDialog before anything else. The dialog is not shown here. Network
 * errors, parse errors and decrypt errors all end in the same showFailure message.
 */
package app.presenter;

import android.content.Context;

import app.callback.ExpertOnLineView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.ExpertOnLineItem;

import org.json.JSONObject;

/**
 * The class shares its simple name with the base class it extends, so the base is written fully
 * qualified.
 */
public class ExpertOnLinePresenter extends app.callback.ExpertOnLinePresenter {

    public ExpertOnLinePresenter(Context context) {
        this.context = context;
    }

    public void submitNetClassification(String cmd, String type, String oneNetClassId, String oneNetClassName, String twoNetClassId, String twoNetClassName, String thirdNetClassId, String thirdNetClassName, String remark, String usercode) {
        // The ten arguments are forwarded in order.
        api.submitNetClassification(cmd, type, oneNetClassId, oneNetClassName, twoNetClassId, twoNetClassName, thirdNetClassId, thirdNetClassName, remark, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                view.showFailure("数据请求失败");
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    JSONObject jsonObject1 = new JSONObject(result);
                    // optString returns an empty string for a missing key, so a reply without
                    // "code" goes to the else branch rather than throwing.
                    if ("0".equals(jsonObject1.optString("code"))) {
                        // The view gets back the third-level class id the caller passed in,
                        // together with "tasknumber" from the reply, which is empty if that key is
                        // absent.
                        view.onSubmitSuccess(thirdNetClassId, jsonObject1.optString("tasknumber"));
                    } else {
                        // For a non-zero code, redirectOnAuthError decides what happens next; the
                        // mapped error text is shown only when it returns true, and otherwise the
                        // view gets no call.
                        boolean isSuccess = CommonUtils.redirectOnAuthError(context, jsonObject1.optString("code"));
                        if (isSuccess)
                            view.showFailure(CommonUtils.getErrorMessage(jsonObject1.optString("code")));
                    }
                } catch (Exception e) {
                    // This catch covers malformed JSON, a missing "param" key (getString throws)
                    // and any exception from decrypt or from the view call above.
                    view.showFailure("数据请求失败");
                }

            }
        });
    }

    public void queryNetClassByType(String cmd, String usercode, String businessType) {
        api.queryNetClassByType(cmd, usercode, businessType, new StringCallback() {

            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                view.showFailure("数据请求失败");
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    JSONObject jsonObject1 = new JSONObject(result);
                    if ("0".equals(jsonObject1.optString("code"))) {
                        // Only the first element of "value" is mapped. A missing "value" makes
                        // optJSONArray return null, and an empty array makes get(0) throw; either
                        // way the catch shows the failure message.
                        ExpertOnLineItem item = InstanceHolder.getInstance().fromJson(jsonObject1.optJSONArray("value").get(0).toString(), ExpertOnLineItem.class);
                        view.onDataLoaded(item);
                    } else {
                        boolean isSuccess = CommonUtils.redirectOnAuthError(context, jsonObject1.optString("code"));
                        if (isSuccess)
                            view.showFailure(CommonUtils.getErrorMessage(jsonObject1.optString("code")));
                    }
                } catch (Exception e) {
                    view.showFailure("数据请求失败");
                }

            }
        });
    }
}
