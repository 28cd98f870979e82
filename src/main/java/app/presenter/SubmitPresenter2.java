/*
 * Runs three queries, none of which shows a progress message. Each parses the reply and decrypts
 * its "param" string with the DesCipher singleton. loadTaskList then checks "code", while both
 * fault queries hand the decrypted text on unchecked. Each method sends transport failures to its
 * own callback, and exceptions on the reply path are printed with no view callback.
 */
package app.presenter;

import android.content.Context;

import app.callback.BatchPresenter;
import app.callback.SyncView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class SubmitPresenter2 extends BatchPresenter {

    /**
     * Only the context is assigned; loadTaskList passes it to redirectOnAuthError.
     */
    public SubmitPresenter2(Context context) {
        this.context = context;
    }

    /**
     * On code "0", parseResult gets the decrypted JSON. For other codes onNoData runs only when
     * redirectOnAuthError returns true. When it returns false, the view hears nothing.
     */
    public void loadTaskList(String cmd,String usercode,String page, String pagesize , String type, String key,String tasktype){

        // All seven values are forwarded in the order the method declares them.
        api.queryAccidents(cmd,usercode,page,pagesize,type,key,tasktype,new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        // The decrypted string, not the parsed object, goes to parseResult.
                        view.parseResult(json);
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, allResultsJsonObject.optString("code"))) {
                            view.onNoData();
                        }
                    }

                } catch (Exception e) {
                    // Also reached when parseResult or onNoData throws, after the view has already
                    // been called.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.onError(exception);
            }
        });
    }

    /**
     * No code check: an error reply is decrypted and passed to onUpdated like any other.
     */
    public void queryFaultsByAlarm(String cmd,String usercode,String alarmid,String page,String pagesize){

        api.queryFaultsByAlarm(cmd, usercode, alarmid, page, pagesize, new StringCallback() {


            @Override
            public void onSuccess(String getResult) {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    // The view has to read any status field from this string itself.
                    view.onUpdated(json);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                // Transport failures use onRefreshError, a callback separate from those of the
                // other two queries.
                view.onRefreshError(exception);
            }
        });
    }

    /**
     * Works like queryFaultsByAlarm: onLoaded gets the decrypted JSON with no code check. Transport
     * failures go to onDeleteError.
     */
    public void queryFaultsById(String cmd,String usercode,String id,String page,String pagesize){
        api.queryFaultsById(cmd, usercode, id, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    view.onLoaded(json);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable exception) {
                view.onDeleteError(exception);
            }
        });

    }


}
