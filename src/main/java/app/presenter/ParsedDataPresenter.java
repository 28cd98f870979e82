/*
 * Requests paged statistics filtered by type, date and region. It decrypts the "param" field of
 * the JSON reply and passes the decrypted text to view.onResult without checking any code inside
 * it.
 */
package app.presenter;

import android.content.Context;

import app.callback.UploadPresenter3;
import app.callback.UploadView3;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedDataPresenter extends UploadPresenter3 {
    public ParsedDataPresenter(Context context) {
        this.context = context;
    }

    public void loadParsedData(String cmd, String type, String page,
                               String pageSize, String userCode, String date, String regionId) {
        view.showMessage("数据加载中...");
        api.loadLeaderStats(cmd, type, page, pageSize, userCode, date, regionId,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onError(error);
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        // Nothing here is caught: a body that is not JSON or lacks "param" throws
                        // JSONException, which the throws clause lets escape onSuccess, and
                        // view.onResult is then not called.
                        JSONObject jsonObject1 = new JSONObject(data);
                        // the actual payload arrives encrypted in "param"
                        String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                        view.onResult(param);
                    }
                });
    }
}
