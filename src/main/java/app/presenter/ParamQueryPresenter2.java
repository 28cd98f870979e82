/*
 * Requests a paged list through api, decrypts the reply's "param" field and passes the decrypted
 * text to the view, with no code check.
 */
package app.presenter;

import android.content.Context;

import app.callback.SyncPresenter3;
import app.callback.SyncView3;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamQueryPresenter2 extends SyncPresenter3 {

    public ParamQueryPresenter2(Context context) {
        this.context = context;
    }

    public void queryParam(String cmd, String userCode, String page,
                           String pageSize, String regionId) {
        api.queryList(cmd, userCode, page,
                pageSize, regionId, new StringCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures reach onError with the throwable.
                        view.onError(t);
                    }

                    // There is no try here: a JSONException from parsing escapes onSuccess, and
                    // onResult is not called.
                    @Override
                    public void onSuccess(String t) throws JSONException {
                        JSONObject obj = new JSONObject(t);
                        String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                        // Every decrypted reply, whatever its code, goes to onResult.
                        view.onResult(result);
                    }
                });
    }
}
