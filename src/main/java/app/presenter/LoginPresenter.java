/*
 * Loads the menu list and the to-do counts for a user code. Both replies are a JSON object whose
 * "param" string is decrypted with DesCipher. The menu text is screened by checkLoginError; the
 * to-do reply is judged by its "code" field. Only network failures reach the view's error methods.
 * Every exception on the success paths is printed and swallowed, so the view gets no call in those
 * cases.
 */
package app.presenter;

import android.content.Context;

import app.callback.ImagePresenter2;
import app.callback.ImageView3;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class LoginPresenter extends ImagePresenter2 {

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void fetchMenu(String cmd, String usercode, String parentMenuKey) {
        api.fetchMenu(cmd, usercode, parentMenuKey, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                // Only network failures reach showMenuListError; parse and decrypt errors below go
                // to the catch instead.
                view.showMenuListError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    // A null or empty decrypted text ends the call silently, so neither
                    // showMenuList nor showMenuListError runs.
                    if (CommonUtils2.isNullOrEmpty((CharSequence) result)) return;
                    // The view gets the menu list only when checkLoginError returns true for the
                    // decrypted text.
                    boolean isSuccess = CommonUtils.checkLoginError(context, result);
                    if (isSuccess) {
                        // The view receives the whole decrypted text, not a parsed list.
                        view.showMenuList(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void queryAhOrder(String cmd, String usercode) {
        api.queryAhOrder(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showTodoCountError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    // getString is used here, so a reply with no "code" key throws and is
                    // swallowed by the catch below.
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Code "0" means success; any other code goes to redirectOnAuthError, and
                    // showTodoCountEmpty runs only when that returns false.
                    if ("0".equals(jsonObject1.getString("code"))) {
                        // The whole decrypted reply is passed on, so the view must pull the counts
                        // out of it itself.
                        view.showTodoCounts(result);
                    } else {
                        boolean isSuccess = CommonUtils.redirectOnAuthError(context, jsonObject1.getString("code"));
                        if (!isSuccess)
                            view.showTodoCountEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
