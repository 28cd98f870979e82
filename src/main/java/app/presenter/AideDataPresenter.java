/*
 * Requests a menu list by cmd, userCode and parentMenuKey, decrypts the "param" field of the JSON
 * reply, and passes the value of the resulting Aide to view.showAides. Both callbacks dismiss the
 * loading dialog first, so it closes whatever the outcome.
 */
package app.presenter;

import android.content.Context;

import app.callback.AideView;
import app.callback.MenuPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;

import com.belnolio.obj.Aide;

import org.json.JSONObject;

public  class AideDataPresenter extends MenuPresenter {

    public AideDataPresenter(Context context) {
        this.context = context;
    }

    public void loadAide(String cmd, String userCode, String parentMenuKey) {
        api.fetchMenu(cmd, userCode, parentMenuKey, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // the actual payload arrives encrypted in "param"
                    String param = DesCipher.getInstance().decrypt(jsonObject.optString("param"));
                    // optString yields an empty string rather than throwing when "param" is
                    // absent; a null or empty decrypted payload returns here with no view call.
                    if (CommonUtils2.isNullOrEmpty(param)) return;
                    // Parsing and display happen only when checkLoginError returns true; any
                    // exception in these steps is caught below and the view gets no call.
                    if (CommonUtils.checkLoginError(context, param)) {
                        Aide aide = AppUtils.getInstance().fromJson(param, Aide.class);
                        view.showAides(aide.value);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }
}
