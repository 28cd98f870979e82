/*
 * Searches orders by keyword and business type, page by page, after showing a loading message. The
 * envelope's "param" is decrypted and its code checked. A code of "0" sends the decrypted JSON
 * string to showMessage12, any other code calls showMessageEmpty, and transport or parse errors go
 * to showMessageError.
 */
package app.presenter;

import android.content.Context;

import app.callback.MessagePresenter2;
import app.callback.MessageView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class RecordQueryPresenter extends MessagePresenter2 {

    public RecordQueryPresenter(Context context) {
        this.context = context;
    }

    public void queryRecords(String cmd, String usercode, String keyword, String businessType, String page, String pageSize) {
        this.view.showMessage("加载数据...");
        api.searchLowNetOrders(cmd, usercode, keyword, businessType, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                RecordQueryPresenter.this.view.showMessageError(error);
            }

            @Override
            public void onSuccess(String body) {
                // getString throws when "param" or "code" is missing. Such responses are logged
                // and reported to the view as an error.
                try {
                    JSONObject obj = new JSONObject(body);
                    String desResult = DesCipher.getInstance().decrypt(obj.getString("param"));
                    // The payload is parsed only to read code, and the view receives the unparsed
                    // string.
                    if ("0".equals(new JSONObject(desResult).getString("code"))) {
                        RecordQueryPresenter.this.view.showMessage12(desResult);
                    } else {
                        // Every non-zero code is treated as an empty result, with no auth-redirect
                        // check.
                        RecordQueryPresenter.this.view.showMessageEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RecordQueryPresenter.this.view.showMessageError(e);
                }
            }
        });
    }
}
