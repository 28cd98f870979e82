/*
 * Runs a keyed, paged search and hands the decrypted payload string to showData when its code is
 * "0". The body is a JSON envelope whose "param" holds the encrypted payload. Transport failures
 * go to showFailure. A non-zero code calls onNoData only if redirectOnAuthError returns true.
 */
package app.presenter;

import android.content.Context;

import app.callback.PayPresenter;
import app.callback.ProgressCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListPresenter2 extends PayPresenter {

    public ItemListPresenter2(Context context) {
        this.context = context;
    }

    public void loadItems(String cmd, String usercode, String key, String pageSize, String page) {
        api.searchElectricity(cmd, usercode, key, pageSize, page, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                ItemListPresenter2.this.view.showFailure(error);
            }

            @Override
            public void onSuccess(String body) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(body);
                    String desResult = DesCipher.getInstance().decrypt(obj.getString("param"));
                    JSONObject result = new JSONObject(desResult);
                    if ("0".equals(result.getString("code"))) {
                        // The raw JSON string is passed rather than a model, so parsing is up to
                        // the view.
                        ItemListPresenter2.this.view.showData(desResult);
                    } else if (CommonUtils.redirectOnAuthError(ItemListPresenter2.this.context, result.optString("code"))) {
                        ItemListPresenter2.this.view.onNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
