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
 * Both requests decrypt the "param" field and branch on its "code"; every path dismisses the
 * loading dialog first.
 */
public class ExpertOnLinePresenter extends app.callback.ExpertOnLinePresenter {

    public ExpertOnLinePresenter(Context context) {
        this.context = context;
    }

    public void loadTaskData(String configId, String version, String leaguers1, String leaguers2, String orderNo, String meetNo, String msgTitle, String meetSubject, String meetContent, String meetId) {
        // The ten arguments are forwarded in order; leaguers1 and leaguers2 stay separate values.
        api.submitNetClassification(configId, version, leaguers1, leaguers2, orderNo, meetNo, msgTitle, meetSubject, meetContent, meetId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.dismissLoading();
                view.showFailure("数据请求失败");
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the dialog closes whatever the payload holds.
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    JSONObject jsonObject1 = new JSONObject(result);
                    // optString does not throw on a missing code; such a reply simply takes the
                    // non-"0" branch.
                    if ("0".equals(jsonObject1.optString("code"))) {
                        view.onSubmitSuccess(msgTitle, jsonObject1.optString("tasknumber"));
                    } else {
                        // An error message is shown only when redirectOnAuthError returns true;
                        // otherwise the view hears nothing.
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

    public void loadExpertOnline(String configId, String version, String type) {
        api.queryNetClassByType(configId, version, type, new StringCallback() {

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
                        // Only the first element of "value" is used; a missing or empty array
                        // throws and ends in the generic failure message.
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
