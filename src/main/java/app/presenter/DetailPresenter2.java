package app.presenter;

import app.callback.ExportPresenter3;
import app.callback.ExportView2;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPresenter2 extends ExportPresenter3 {

    public void loadDetail(String url, String code,String one_code,String one_img_url,String two_code,String two_img_url,String three_code,String three_img_url) {
        view.showMessage("数据加载中...");
        api.submit(url, code,one_code,one_img_url,two_code,two_img_url,three_code,three_img_url, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onError(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                JSONObject jsonObject = new JSONObject(s);
                String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                view.onResult(ps);
            }
        });
    }


}
