/*
 * Loads region detail data: the reply is parsed as JSON, its "param" field is decrypted, and the
 * plain text goes to showData without any code being checked.
 */
package app.presenter;

import app.callback.LocalDangerPresenter;
import app.callback.ResultView22;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DataDetailPresenter extends LocalDangerPresenter {
    public void loadDetail(String cmd, String type, String page, String pageSize, String userCode, String date, String regionId) {
        view.showMessage("数据加载中...");
        api.queryRegionList(cmd, type, page, pageSize, userCode, date, regionId, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showFailure(e);
            }

            @Override
            public void onSuccess(String json) throws JSONException {
                // onSuccess declares JSONException and catches nothing, so a reply that lacks
                // "param" or is not valid JSON throws out of this callback instead of reaching
                // showFailure.
                JSONObject obj = new JSONObject(json);
                String param = obj.getString("param");
                param = DesCipher.getInstance().decrypt(param);
                view.showData(param);
            }
        });
    }
}
