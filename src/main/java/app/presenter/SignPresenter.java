/*
 * Sends a confirm request for an order, decrypts the param field, and passes the decrypted text to
 * showData when its code is "0", or calls onNoData otherwise.
 */
package app.presenter;

import android.content.Context;

import app.callback.ReportPresenter6;
import app.callback.ReportView6;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SignPresenter extends ReportPresenter6 {

    public SignPresenter(Context context) {
        this.context = context;
    }

    public void loadSign(String cmd , String userCode, String orderId) {
        api.confirm(cmd , userCode, orderId, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showFailure(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    JSONObject json2 = new JSONObject(ps);
                    // Dismissed only after both JSON layers parse; if the outer parse, the decrypt
                    // or the inner parse throws first, the catch dismisses it instead, so the
                    // dialog closes on every onSuccess path.
                    LoadingDialog.dismissLoading();
                    String code = json2.getString("code");
                    if ("0".equals(code)) {
                        view.showData(ps);
                    } else {
                        view.onNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialog.dismissLoading();
                    // The caught exception goes to the same showFailure that handles network
                    // errors.
                    view.showFailure(e);
                }
            }
        });
    }


}
