/*
 * Loads line patrol plans near a position, page by page. The reply's "param" string is decrypted
 * with DesCipher into JSON with a "code" field. Code "0" sends the decrypted text to showLineList,
 * and any other code calls showEmpty. Parse and decrypt errors are printed and dropped, so the
 * view then gets neither call, and only network failures reach onError.
 */
package app.presenter;

import android.content.Context;

import app.callback.DangerSubmitView;
import app.callback.RoutePlanPresenter;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class RecordPresenter6 extends RoutePlanPresenter {

    public RecordPresenter6(Context context) {
        this.context = context;
    }

    public void loadRecord(String cmd, String usercode, String page, String pagesize, String lineName, String lon, String lat) {
        // page, pagesize and the lon and lat coordinates are all sent as strings, unparsed.
        api.loadLinePatrolPlans(cmd, usercode, page, pagesize, lineName, lon, lat, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    // getString below throws when "code" is missing, which lands in the catch and
                    // skips both view calls.
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Code "0" passes the decrypted JSON text, not a parsed object, to showLineList.
                    if ("0".equals(jsonObject1.getString("code"))) {
                        view.showLineList(result);
                    } else {
                        view.showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
