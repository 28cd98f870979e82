/*
 * Loads per-major statistics with paging, dimension and region filters, decrypts the param field
 * of the response, and passes the decrypted text to onResult without checking any code.
 */
package app.presenter;

import app.callback.ExportPresenter3;
import app.callback.ExportView2;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPresenter2 extends ExportPresenter3 {

    public void loadDetail(String cmd, String userCode,String date,String major,String page,String pageSize,String dimension,String regionId) {
        view.showMessage("数据加载中...");
        api.loadMajorStats(cmd, userCode,date,major,page,pageSize,dimension,regionId, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onError(throwable);
            }

            // There is no try block here, so an exception from parsing or decrypting leaves
            // onSuccess and onResult is not called.
            @Override
            public void onSuccess(String s) throws JSONException {
                JSONObject jsonObject = new JSONObject(s);
                String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                view.onResult(ps);
            }
        });
    }


}
