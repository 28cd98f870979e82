/*
 * Overrides three query methods of ReportPresenter22, none of which shows a progress message. Each
 * parses the reply and decrypts its "param" string with the DesCipher singleton, then passes the
 * decrypted JSON to the view. Only loadWaitingOrders checks the "code" field, while the two fault
 * queries pass on the decrypted text whatever it holds. Each method has its own transport-error
 * callback, and any parse or decrypt exception is printed with no view callback.
 */
package app.presenter;

import app.callback.ReportPresenter22;
import app.callback.ReportView22;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONObject;

public class RecordPresenter4 extends ReportPresenter22 {

    /**
     * Sends key, page, pagesize and tasktype to queryAccidents in that order.
     */
    @Override
    public void loadWaitingOrders(String cmd,String usercode,String key, String page, String pagesize, final String tasktype) {

        api.queryAccidents(cmd, usercode, key, page, pagesize, tasktype, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);


                    if ("0".equals(allResultsJsonObject.getString("code"))) {

                        view.onSubmitSuccess(json);
                    } else {
                        // For a non-"0" code, onCancel runs only when redirectOnAuthError returns
                        // true; otherwise the view gets no callback for the reply. Example: "0"
                        // goes to onSubmitSuccess, and any other code goes through this check.
                        if (CommonUtils.redirectOnAuthError(context, allResultsJsonObject.optString("code"))) {
                            view.onCancel();
                        }
                    }

                } catch (Exception e) {
                    // Also reached when onSubmitSuccess or onCancel throws.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                view.onSubmitError(exception);
            }
        });
    }

   /**
    * No code check: the decrypted reply goes to onSummary even when it carries an error code, so
    * the view has to read the status itself.
    */
   @Override
    public void queryFaultsByAlarm(String cmd,String usercode,String alarmid,String page,String pagesize){
        api.queryFaultsByAlarm(cmd, usercode, alarmid, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    view.onSummary(json);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                // Transport failures go to onRetryError, which is not the callback the other two
                // methods use.
                view.onRetryError(exception);
            }
        });

    }

    /**
     * Same path as queryFaultsByAlarm, keyed by id, with success going to onDetail and transport
     * failures to onSyncError.
     */
    @Override
    public void queryFaultsById(String cmd,String usercode,String id, String page, String pagesize){
        api.queryFaultsById(cmd, usercode, id, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    view.onDetail(json);

                }catch (Exception e){
                    // Printed only; neither onDetail nor onSyncError runs.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.onSyncError(exception);
            }
        });


    }
}
