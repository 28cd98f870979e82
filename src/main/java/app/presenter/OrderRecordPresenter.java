/*
 * Drives an inspection at a resource: start and end the visit, report a station's location, load a
 * template's sub-items and record the result of each item. Every method forwards its arguments to
 * the matching api call and, in onSuccess, decrypts the response's param field with DesCipher and
 * parses it as JSON; a code of "0" sends the decrypted string to a view method. Other codes go to
 * a per-method path, transport failures reach view.showOrderError in all five methods, and
 * exceptions while decoding are only printed.
 */
package app.presenter;

import app.callback.OrderPresenter2;
import app.callback.OrderView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import android.text.TextUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordPresenter extends OrderPresenter2 {
    /**
     * Begins an inspection of a resource; a non-zero decoded code is passed as a string to
     * view.onArrivalError.
     */
    public void startInspection(String cmd, String userCode, String code, String resourceId) {
        api.startInspection(cmd, userCode, code, resourceId,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            // The param field holds the encrypted payload; a missing field or
                            // undecryptable text throws into the catch below, which makes no view
                            // call.
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            // Android's getString coerces a numeric code to text, so 0 and "0"
                            // both match; a missing code throws instead of taking the error
                            // branch.
                            if ("0".equals(json.getString("code"))) {
                                view.showArrival(decrpt);

                            } else {

                                view.onArrivalError(json.getString("code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showOrderError(error);
                    }
                });
    }

    /**
     * Ends the inspection; a non-zero code dismisses the LoadingDialog and, when
     * redirectOnAuthError returns true for the code, shows the server's errorMsg or, if that is
     * empty, a message derived from the code.
     */
    public void endInspection(String cmd, String userCode, String code, String resourceId) {
        api.endInspection(cmd, userCode, code, resourceId,
                new StringCallback() {

                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            if ("0".equals(json.getString("code"))) {
                                view.showLeave(decrpt);
                            } else {
                                // Dismissed before the auth check so the dialog closes for every
                                // non-zero code, including ones where no toast is shown.
                                LoadingDialog.dismissLoading();
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.getString("code"))) {
                                    // 认证失效
                                    if (!TextUtils.isEmpty((CharSequence) json.optString("errorMsg"))) {
                                        ToastUtils.showToast(context, json.optString("errorMsg"));
                                    } else {
                                        ToastUtils.showToast(context, "" + CommonUtils.getErrorMessage(json.optString("code")));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showOrderError(error);
                    }
                });
    }

    /**
     * Reports a station's coordinates; any non-zero code triggers view.onLocationReportFailed
     * without passing the code along.
     */
    public void reportStationLocation(String cmd, String userCode, String stationId, String lon, String lat) {
        api.reportStationLocation(cmd, userCode, stationId, lon, lat,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            if ("0".equals(json.getString("code"))) {
                                view.onLocationReported(decrpt);

                            } else {

                                view.onLocationReportFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showOrderError(error);
                    }
                });
    }

    /**
     * Loads the sub-items of the inspection template identified by code; success delivers the
     * decrypted JSON string to view.showCheckItems.
     */
    public void loadTemplateSubItems(String cmd, String userCode, String code) {
        api.loadTemplateSubItems(cmd, userCode, code,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            if ("0".equals(json.getString("code"))) {
                                view.showCheckItems(decrpt);

                            } else {

                                // The code string from the decoded reply is forwarded as it is.
                                view.onCheckItemsError(json.getString("code"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showOrderError(error);
                    }
                });
    }

    /**
     * Records the outcome of one sub-item within a result and plan; patrolResult, exception and
     * dealDetail are forwarded as strings.
     */
    public void dealInspectionItem(String cmd, String userCode, String subItemId, String resultId, String patrolResult, String exception, String dealDetail, String planId) {

        api.dealInspectionItem(
                cmd,
                userCode,
                subItemId,
                resultId,
                patrolResult,
                exception,
                dealDetail,
                planId,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            if ("0".equals(json.getString("code"))) {
                                view.showOrderStatus(decrpt);
                            } else {

                                // A non-zero code reaches the view only as showOrderPending, with
                                // neither code nor message.
                                view.showOrderPending();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showOrderError(error);
                    }
                });

    }
}
