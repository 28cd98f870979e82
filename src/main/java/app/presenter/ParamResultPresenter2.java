/*
 * Loads one page of results for an id and unwraps the reply: the outer JSON's "param" field is
 * decrypted and parsed again to read "code". Code "0" passes the decrypted text to onSuccess. Any
 * other code calls onStart only when CommonUtils.redirectOnAuthError returns true.
 */
package app.presenter;

import android.content.Context;

import app.callback.CommonResultView;
import app.callback.DangerListPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class ParamResultPresenter2 extends DangerListPresenter {

    public ParamResultPresenter2(Context context) {
        super.context = context;
    }

    public void loadResult(String cmd, String usercode, String page, String pageSize, String id) {
        api.queryPageById(cmd, usercode, page, pageSize, id, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onFailure(e);
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    String param = obj.getString("param");
                    param = DesCipher.getInstance().decrypt(param);
                    JSONObject obj2 = new JSONObject(param);
                    // getString throws when "code" is absent, so such a reply falls to the catch
                    // rather than the else branch.
                    if ("0".equals(obj2.getString("code"))) {
                        view.onSuccess(param);
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, obj2.optString("code"))) {
                            view.onStart();
                        }
                    }

                } catch (Exception e) {
                    // Missing fields or malformed JSON end here: the trace is printed and the view
                    // gets no callback.
                    e.printStackTrace();
                }
            }
        });

    }
}
