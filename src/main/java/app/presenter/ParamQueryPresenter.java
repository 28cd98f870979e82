/*
 * Loads a page of resources filtered by task type, resource id and resource type. It decrypts the
 * "param" field of the reply and reports the result to the view as data, no data, or an error.
 */
package app.presenter;

import android.content.Context;

import app.callback.ZoneDetailView;
import app.callback.ZonePresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamQueryPresenter extends ZonePresenter {

    public ParamQueryPresenter(Context context) {
        this.context = context;
    }


    public void loadFlyCheckResources(String cmd, String userCode, String taskType,
                           String resId, String resType, String pageSize, String page) {
        api.loadFlyCheckResources(cmd, userCode, taskType, resId, resType, pageSize, page,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onError(error);
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            // the actual payload arrives encrypted in "param"
                            String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                            JSONObject jsonObject = new JSONObject(param);
                            // Runs only after decryption and both parses succeed; the catch below
                            // dismisses the dialog on the paths that throw before this point.
                            LoadingDialog.dismissLoading();
                            if ("0".equals(jsonObject.getString("code"))) {
                                view.onResult(param);
                            } else {
                                // A non-"0" code calls onNoData only when redirectOnAuthError
                                // returns true; otherwise the view gets no call.
                                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                                    view.onNoData();
                                }
                            }
                        } catch (Exception ex) {
                            // A missing "param" or "code", an unparsable body or a decryption
                            // error all end in onError with the exception.
                            ex.printStackTrace();
                            LoadingDialog.dismissLoading();
                            view.onError(ex);
                        }
                    }
                });
    }
}
