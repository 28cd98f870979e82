/*
 * Fetches a page of patrol records, decrypts the param field, and routes by the decrypted code:
 * "0" passes the decrypted JSON text to showPatrolList, and any other code calls showEmpty.
 */
package app.presenter;

import app.callback.CommentView2;
import app.callback.DetailPresenter4;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPresenter extends DetailPresenter4 {

    public void loadPatrolList(String cmd , String usercode,String page, final String pagesize) {
        api.loadPatrolList(cmd , usercode,page,pagesize, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.showPatrolListError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));

                    JSONObject json2 = new JSONObject(ps);
                    // getString throws when code is missing, which lands in the catch rather than
                    // in showEmpty.
                    String code = json2.getString("code");
                    if ("0".equals(code)) {
                        view.showPatrolList(ps);
                    } else {
                        view.showEmpty();
                    }
                } catch (Exception e) {
                    // On failure showPatrolListError gets the network Throwable, but here it gets
                    // null, so the view must handle a null argument.
                    view.showPatrolListError(null);
                    e.printStackTrace();
                }

            }
        });
    }


}
