/*
 * Loads fault data for one alarm, decrypts the param field, and gives the view the decrypted JSON
 * text when its code is "0"; any other code calls view.onStart() instead.
 */
package app.presenter;

import android.content.Context;

import app.callback.DataView;
import app.callback.RegionPresenter;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class CodeResultPresenter extends RegionPresenter {

    public CodeResultPresenter(Context context) {
        this.context = context;
    }

    public void loadFault(String cmd , String userCode, String alarmId) {
        api.loadFault(cmd , userCode, alarmId, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                // Network failure reaches onError with the Throwable, while a parse or decrypt
                // exception in onSuccess is only printed and the view gets no call.
                view.onError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    JSONObject json2 = new JSONObject(ps);
                    // getString throws when code is absent, taking the exception path rather than
                    // onStart.
                    String code = json2.getString("code");
                    if ("0".equals(code)) {
                        view.onData(ps);
                    } else {
                        view.onStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
