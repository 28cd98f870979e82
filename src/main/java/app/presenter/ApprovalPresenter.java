package app.presenter;

import app.callback.AttendancePresenter;
import app.callback.SettingsView3;

import com.belnolio.common.CipherHolder;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three requests follow the same steps: decrypt "param", parse it, then branch on "code". Any
 * exception in that chain, including a missing "code", ends in onRequestFailed(null). Network
 * failures pass the Throwable to the same method, so the view must accept null there.
 */
public class ApprovalPresenter extends AttendancePresenter {
    public void postInspectionStep(String cmd, String usercode, String code, String resourceId) {
        api.postInspectionStep(cmd, usercode, code, resourceId, new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // The try catches every Exception, so the declared JSONException never leaves this
                // callback.
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(obj.getString("param"));
                    JSONObject result_obj = new JSONObject(result);
                    // Code "0" hands the whole decrypted string to showArriveOrLeave. Any other code
                    // only calls onEnterStationFailed, and the response content is dropped.
                    if ("0".equals(result_obj.getString("code"))) {
                        view.showArriveOrLeave(result);
                    } else {
                        view.onEnterStationFailed();
                    }
                } catch (Exception e) {
                    view.onRequestFailed(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onRequestFailed(error);
            }
        });
    }

    public void postInspectionCode(String cmd, String usercode, String code, String resourceId) {
        api.postInspectionCode(cmd, usercode, code, resourceId, new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(obj.getString("param"));
                    JSONObject result_obj = new JSONObject(result);
                    // For a non-"0" code, showDeviceListError receives the code value itself rather
                    // than a message. The second getString cannot fail here, because the check above
                    // already read "code".
                    if ("0".equals(result_obj.getString("code"))) {
                        view.showDeviceList(result);
                    } else {
                        view.showDeviceListError(result_obj.getString("code"));
                    }
                } catch (Exception e) {
                    view.onRequestFailed(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onRequestFailed(error);
            }
        });
    }

    public void reportStationLocation(String cmd, String usercode, String stationId, String lon, String lat) {
        api.reportStationLocation(cmd, usercode, stationId, lon, lat, new StringCallback() {
            @Override
            public void onSuccess(String response) throws JSONException {
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = CipherHolder.getInstance().decrypt(obj.getString("param"));
                    JSONObject result_obj = new JSONObject(result);
                    // Code "0" hands the decrypted string to onLocationReported. Other codes call
                    // onLocationReportFailed without passing the code on.
                    if ("0".equals(result_obj.getString("code"))) {
                        view.onLocationReported(result);
                    } else {
                        view.onLocationReportFailed();
                    }
                } catch (Exception e) {
                    view.onRequestFailed(null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onRequestFailed(error);
            }
        });
    }
}
