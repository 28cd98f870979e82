/*
 * Requests a month's list for a user, shows a loading message, and unwraps the encrypted reply
 * before choosing among onResult, onNoData and onError. Transport failures go straight to onError,
 * while parsing failures produce no callback.
 */
package app.presenter;

import android.content.Context;

import app.callback.SyncDetailPresenter;
import app.callback.SyncDetailView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class ReceiptPresenter extends SyncDetailPresenter {

    /**
     * Only the context is set; view and api are inherited.
     */
    public ReceiptPresenter(Context context) {
        super.context = context;
    }

    /**
     * Loads a monthly list; the reply's "param" field is decrypted, and its "code" decides the view
     * callback.
     */
    public void loadMonthlyList(String cmd, String usercode, String month, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.loadMonthlyList(cmd, usercode, month, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    String param = obj.getString("param");
                    param = DesCipher.getInstance().decrypt(param);
                    // The decrypted text is parsed a second time only to read its code; the view
                    // still receives the text, not this object.
                    JSONObject obj2 = new JSONObject(param);
                    // "0" sends the decrypted text to onResult; other codes call onNoData only when
                    // redirectOnAuthError returns true.
                    if ("0".equals(obj2.getString("code"))) {
                        view.onResult(param);
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, obj2.optString("code"))) {
                            view.onNoData();
                        }
                    }
                } catch (Exception e) {
                    // A missing "param" or "code", or malformed JSON, ends here with a printed
                    // trace and no view callback.
                    e.printStackTrace();
                }
            }
        });
    }

}
