/*
 * Sends a processing result, built from ten string fields, for one task step. It decrypts the
 * "param" field of the reply and reads its "code". The loading dialog is dismissed first in both
 * callbacks. The view then receives exactly one of onSubmitSuccess or onSubmitFailure per call.
 */
package app.presenter;

import android.content.Context;

import app.callback.BaseFilterPresenter;
import app.callback.CheckView3;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

/**
 * Submits a check and tells the CheckView3 view only whether it succeeded or failed.
 */
public class CheckPresenter2 extends BaseFilterPresenter {

    public CheckPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Arguments are forwarded to api.submitDeal in the same order as they are received. A swapped
     * pair still compiles.
     */
    @Override
    public void submitDeal(String usercode, String id, String pid, String taskid,
                            String dealresult, String dealman, String dealdate, String remark,
                            String dealstep, String processname) {

        api.submitDeal(usercode, id, pid, taskid, dealresult,
                dealman, dealdate, remark, dealstep, processname, new StringCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        LoadingDialog.dismissLoading();
                        view.onSubmitFailure();
                    }

                    @Override
                    public void onSuccess(String response) {
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject temp = new JSONObject(response);
                            // optString is used here where most presenters use getString, so a
                            // missing "param" does not throw on this line. Whether it fails is
                            // left to decrypt and the JSON parse that follows.
                            String param = temp.optString("param");
                            String content = CipherHolder.getInstance().decrypt(param);
                            JSONObject sub = new JSONObject(content);
                            // Only code "0" counts as success. A network error, unparsable reply,
                            // missing code or any other code all end in onSubmitFailure.
                            if ("0".equals(sub.getString("code")))
                                view.onSubmitSuccess();
                            else
                                view.onSubmitFailure();
                        } catch (Exception ex) {
                            // The exception is not printed, so a failure caused by a decrypt or
                            // parse error looks the same as a rejected submit.
                            view.onSubmitFailure();
                        }
                    }
                });
    }

}
