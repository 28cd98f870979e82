/*
 * Loads two paged lists for the view, without a progress message. Each parses the reply and
 * decrypts its "param" string with the DesCipher singleton. A "code" of "0" passes the decrypted
 * JSON on, and any other code calls onNoData. Any exception on that path calls onError with null,
 * and a transport failure calls onError with the exception, so a null argument marks a reply that
 * could not be handled.
 */
package app.presenter;

import app.callback.StorageView;

import com.belnolio.common.http.StringCallback;
import com.belnolio.common.http.DesCipher;
import com.belnolio.obj.StorageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class shares its simple name with its superclass in app.callback, so the superclass is
 * written fully qualified.
 */
public class StoragePresenter extends app.callback.StoragePresenter {

    /**
     * p1 to p6 are forwarded in order together with dataBean. Success passes the decrypted JSON to
     * onResult, and a non-zero code calls onNoData.
     */
    public void loadPatrolPlans(String cmd,String usercode,String contractorid,String page,String pagesize,String state,StorageBean storageBean){

        // storageBean is sent with the request and is not read anywhere in this class.
        api.loadPatrolPlans(cmd, usercode, contractorid, page, pagesize, state, storageBean, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {

                try {

                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        view.onResult(json);
                    } else {
                        view.onNoData();
                    }

                }catch (Exception e){
                    // The cast gives null the Throwable type that the transport-failure path also
                    // passes. An exception thrown by onResult or onNoData lands here too.
                    view.onError((Throwable)null);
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
     * Same handling as loadPatrolPlans, except that success goes to onResourceListResult.
     */
    public void loadPlanItems(String cmd,String usercode,String planid,String page,String pagesize){
        // Only five values are sent, with no state or bean argument.
        api.loadPlanItems(cmd, usercode, planid, page, pagesize, new StringCallback() {
            @Override
            public void onSuccess(String getResult) throws JSONException {
                try {

                    JSONObject getResultObject = new JSONObject(getResult);
                    String json = DesCipher.getInstance().decrypt(getResultObject.getString("param"));
                    JSONObject allResultsJsonObject = new JSONObject(json);

                    if ("0".equals(allResultsJsonObject.getString("code"))) {
                        view.onResourceListResult(json);
                    } else {
                        view.onNoData();
                    }

                }catch (Exception e){
                    // A null Throwable here means a reply that could not be parsed, not a network
                    // failure.
                    view.onError((Throwable)null);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                view.onError(exception);
            }
        });
    }
}
