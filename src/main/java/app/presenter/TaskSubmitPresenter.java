/*
 * Queries a paged station list and relays the decrypted result. The reply's "param" string is
 * decrypted with DesCipher into JSON whose "code" decides the outcome. Any exception on the
 * success path dismisses the loading dialog and then goes to view.onError, the same method used
 * for network failures.
 */
package app.presenter;

import android.content.Context;

import app.callback.SafetyCheckPresenter;
import app.callback.TaskDetailPresenter;

import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is a SafetyCheckPresenter.
 */
public class TaskSubmitPresenter extends TaskDetailPresenter {

    public TaskSubmitPresenter(Context context) {
        this.context = context;
    }

    /**
     * pagesize comes before page in both this signature and the api call, so callers must keep
     * that order.
     */
    public void queryStationList(String cmd, String usercode, String businessType, String stationid, String stationname, String pagesize, String page) {
        api.queryStationList(cmd, usercode, businessType, stationid, stationname, pagesize, page, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                // A network failure reaches onError without a dismissLoading call, unlike the
                // exception path below.
                view.onError(e);
            }

            @Override
            public void onSuccess(String response) throws JSONException {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    JSONObject jsonObject1 = new JSONObject(result);
                    // The dialog is dismissed only once parsing has succeeded; the catch below
                    // dismisses it on the other path, so both success-side paths close it.
                    LoadingDialog.dismissLoading();
                    // Code "0" passes the decrypted text to the view; any other code calls
                    // showEmpty with no payload.
                    if ("0".equals(jsonObject1.getString("code")))
                        view.onResponse(result);
                    else
                        view.showEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialog.dismissLoading();
                    // A missing "code" key, malformed JSON or a decrypt error all end here,
                    // reported through the same onError as network failures.
                    view.onError(e);
                }
            }
        });
    }
}
