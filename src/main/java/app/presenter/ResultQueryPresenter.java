/*
 * Loads order details through loadOrderDetails, decrypts the "param" field and reads "code". "0"
 * sends the decrypted text to showData, and any other code calls showLoading without any auth
 * check.
 */
package app.presenter;

import android.content.Context;

import app.callback.ListPresenter5;
import app.callback.ListView3;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultQueryPresenter extends ListPresenter5 {

    public ResultQueryPresenter(Context context) {
        super.context = context;
    }

    public void queryResult(String cmd, String usercode, String taskType, String orderId) {
        api.loadOrderDetails(cmd, usercode, taskType, orderId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showFailure(e);
            }

            @Override
            public void onSuccess(String json) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(json);
                    String param = obj.getString("param");
                    param = DesCipher.getInstance().decrypt(param);
                    JSONObject obj2 = new JSONObject(param);
                    // The loading dialog closes once both parses succeed and before the branch, so
                    // showLoading on a bad code runs after dismissal.
                    LoadingDialog.dismissLoading();
                    if ("0".equals(obj2.getString("code"))) {
                        view.showData(param);
                    } else {
                        view.showLoading();
                    }
                } catch (Exception e) {
                    // Parse errors print a trace and leave the view without a callback.
                    e.printStackTrace();
                }
            }
        });
    }

}
