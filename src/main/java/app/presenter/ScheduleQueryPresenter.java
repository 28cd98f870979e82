/*
 * Queries a plan's site list page by page: the reply's "param" field is decrypted and parsed. "0"
 * sends the decrypted text to showSiteList, and any other code goes to showErrorCode without an
 * auth check.
 */
package app.presenter;

import app.callback.DataLoadPresenter;
import app.callback.ErrorView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No constructor sets context here, and no loading message is shown before the request.
 */
public class ScheduleQueryPresenter extends DataLoadPresenter {

    /**
     * pageNum selects the page and is the only int argument.
     */
    public void querySchedule(String cmd, String userCode, String planId, String condition, String curLoc, String value, int pageNum) {
        api.queryPlanList(cmd, userCode, planId, condition, curLoc, value, pageNum, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showException(e);
            }

            @Override
            public void onSuccess(String json) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(json);
                    String param = obj.getString("param");
                    param = DesCipher.getInstance().decrypt(param);
                    JSONObject obj2 = new JSONObject(param);
                    // For a non-"0" code, the code itself is passed to showErrorCode as text.
                    if ("0".equals(obj2.getString("code"))) {
                        view.showSiteList(param);
                    } else {
                        view.showErrorCode(obj2.getString("code"));
                    }
                } catch (Exception e) {
                    // A missing field or malformed JSON is printed and dropped; showException
                    // receives only transport failures.
                    e.printStackTrace();
                }
            }
        });
    }

}
