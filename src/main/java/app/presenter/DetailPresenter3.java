/*
 * Searches a paged task list. The response's "param" field is decrypted and parsed, and its "code"
 * decides the outcome. A "0" code passes the whole decrypted string to onResult. Other codes go
 * through CommonUtils.redirectOnAuthError, and onNoData runs only if it returns true. Parse or
 * decrypt errors are only logged, so the view gets no callback for them, while network failures go
 * to onError.
 */
package app.presenter;

import app.callback.ScanPresenter2;
import app.callback.ScanView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class DetailPresenter3 extends ScanPresenter2 {
    @Override
    public void loadTaskList(String cmd, String usercode, String title, String ordernum, String page, String pagesize, String tasktype) {
        api.searchAccidents(cmd, usercode, title, ordernum, page, pagesize, tasktype, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(object.getString("param"));
                    JSONObject str = new JSONObject(result);
                    // getString throws when "code" is absent. That case ends in the logged catch
                    // and never reaches the auth check.
                    String code = str.getString("code");
                    if ("0".equals(code)) {
                        view.onResult(result);
                    } else {
                        // For a non-"0" code, onNoData runs only when redirectOnAuthError returns
                        // true.
                        if (CommonUtils.redirectOnAuthError(context, str.optString("code"))) {
                            view.onNoData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }
}
