/*
 * Requests the menu list, decrypts the response's param field, and hands the resulting list of
 * Aide.Value entries to the view after passing it through IntentUtils.markInstalledApps. The
 * loading dialog is dismissed in both callbacks, and on success before any parsing, so a parse
 * error still closes it.
 */
package app.presenter;

import android.content.Context;

import app.callback.AideListView;
import app.callback.AideSubmitPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.obj.Aide;

import java.util.List;

import org.json.JSONObject;

public class AidePresenter extends AideSubmitPresenter {

    /**
     * The stored context is used by the login check and the installed-app marking in fetchMenu.
     */
    public AidePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchMenu(String cmd, String userCode, String key) {
        api.fetchMenu(cmd, userCode, key, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String s) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ps = DesCipher.getInstance().decrypt(jsonObject.optString("param"));
                    // An empty decrypted payload ends the callback with no view call.
                    if (CommonUtils2.isNullOrEmpty(ps)) {
                        return;
                    }
                    // The payload is parsed and shown only when CommonUtils.checkLoginError
                    // returns true; otherwise the view is not called.
                    if (CommonUtils.checkLoginError(context, ps)) {
                        Aide aide = InstanceHolder.getInstance().fromJson(ps, Aide.class);
                        List<Aide.Value> value = aide.value;
                        // Runs before showAideList, so the view receives the list only after
                        // markInstalledApps has processed it.
                        IntentUtils.markInstalledApps(context, value);
                        view.showAideList(value);
                    }
                } catch (Exception e) {

                }
            }
        });
    }


}
