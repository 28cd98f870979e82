/*
 * Requests paged statistics filtered by date, major, dimension, region and flag. It decrypts the
 * "param" field of the reply and forwards the decrypted text to view.onResult; failures go to
 * view.onError.
 */
package app.presenter;

import android.content.Context;

import app.callback.ImagePresenter;
import app.callback.ImageView2;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedShellPresenter extends ImagePresenter {

    public ParsedShellPresenter(Context context) {
        this.context = context;
    }

    public void loadParsedShellData(String cmd, String userCode, String date, String major, String page,
                                    String pageSize, String dimension, String regionId, String flag) {
        view.showMessage("数据加载中...");
        api.fetchMajorStats(cmd, userCode, date, major, page,
                pageSize, dimension, regionId, flag, new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onError(error);
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        // There is no try block: a non-JSON body or a missing "param" raises
                        // JSONException out of onSuccess through its throws clause, so neither
                        // view method runs for that reply.
                        JSONObject jsonObject1 = new JSONObject(data);
                        // the actual payload arrives encrypted in "param"
                        String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                        view.onResult(param);
                    }
                });
    }
}
