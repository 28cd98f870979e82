/*
 * Queries fault lists by alarm or by id and loads a to-do list. Each response carries an encrypted
 * "param" field that is decrypted before the string reaches the view. The two fault queries
 * forward the decrypted text without inspecting it, while the to-do load parses it and branches on
 * "code". In all three, a missing "param", a decrypt failure or bad JSON is only logged and the
 * view hears nothing. Network failures reach a view error callback, and each method uses its own.
 */
package app.presenter;

import app.callback.ReportDetailPresenter;
import app.callback.ReportView2;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class ParamPresenter extends ReportDetailPresenter {
    @Override
    public void queryFaultsByAlarm(String cmd, String usercode, String alarmid, String page, String pagesize) {
        api.queryFaultsByAlarm(cmd, usercode, alarmid, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(obj.getString("param"));
                    // The decrypted text goes to onUpdated unparsed, so checking its code falls to
                    // the view.
                    view.onUpdated(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onRefreshError(error);
            }
        });
    }

    @Override
    public void queryFaultsById(String cmd, String usercode, String id, String page, String pagesize) {
        api.queryFaultsById(cmd, usercode, id, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(obj.getString("param"));
                    view.onLoaded(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // This query reports network failures through onDeleteError, a different callback
                // from the onRefreshError used by the alarm query above.
                view.onDeleteError(error);
            }
        });
    }

    /**
     * This is the only method here that checks the decrypted "code", and it takes no cmd or
     * id.
     */
    @Override
    public void loadAccidentToDoList(String usercode, String page, String pagesize) {
        api.loadAccidentToDoList(usercode, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(obj.getString("param"));
                    JSONObject result_obj = new JSONObject(result);
                    // getString throws when "code" is missing. That case is logged in the catch
                    // and is never sent to redirectOnAuthError.
                    String code = result_obj.getString("code");
                    if ("0".equals(code)) {
                        view.parseResult(result);
                    } else {
                        // For a non-"0" code, onNoData runs only when redirectOnAuthError returns
                        // true.
                        if (CommonUtils.redirectOnAuthError(context, result_obj.optString("code"))) {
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
