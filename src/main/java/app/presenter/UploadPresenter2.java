package app.presenter;

import app.callback.UnitListPresenter;
import app.callback.WarnView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPresenter2 extends UnitListPresenter {

    public void loadWithIndices(String url, String userId, String code, String name, int start_time, int end_time, int type) {
        api.uploadPaged(url, userId, code, name, start_time, end_time, type, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.onShareListFailed(throwable);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                JSONObject jsonObject = new JSONObject(s);
                String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));

                JSONObject json2 = new JSONObject(ps);
                String code = json2.getString("code");
                if ("0".equals(code)) {
                    view.onShareListLoaded(ps);
                } else {
                    view.onShareListError(code);
                }
            }
        });
    }

    public void loadWithCallback(String url, String s_log_id, final String key, String num) {
        api.fetchFile(url, s_log_id, key, num, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.onError(throwable, key);
            }

            @Override
            public void onSuccess(String s) throws JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ps = DesCipher.getInstance().decrypt(jsonObject.getString("param"));

                    JSONObject json2 = new JSONObject(ps);
                    String code = json2.getString("code");
                    if ("0".equals(code)) {
                        view.onOperationResult(ps, key);
                    } else {
                        view.onOperationError(code, key);
                    }
                } catch (Exception e) {
                    view.onError(e, key);
                    e.printStackTrace();
                }
            }
        });
    }


    public void uploadFile(String url, File file) {
        api.uploadFile(url, file, new StringCallback() {
            @Override
            public void inProgress(final float progress, final long total) {
                super.inProgress(progress, total);
                view.onProgress(progress, total);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.onFailure(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.onDownloaded(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
