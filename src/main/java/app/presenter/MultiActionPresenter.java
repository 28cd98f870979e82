/*
 * Loads the resources to check for a site and records arrival at and departure from a site, each
 * request carrying the caller's coordinates. Each success reply is JSON whose "param" field is
 * decrypted into a second JSON object. Its "code" decides the branch: "0" means success, and the
 * decrypted text then goes to the view unchanged. The methods differ in what they report on a
 * non-"0" code and on exceptions, so each view callback must expect the values described at its
 * method.
 */
package app.presenter;

import app.callback.ContractPresenter;
import app.callback.ContractView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiActionPresenter extends ContractPresenter {

    /**
     * Passes page, pageSize, planId, searchKey, the coordinates and siteId through to the api;
     * results and error codes both arrive at showContractLabel.
     */
    public void loadCheckResources(String cmd, String userCode, String page,
                                  String pageSize, String planId, String searchKey,
                                  String lon, String lat, String siteId) {
        api.loadCheckResources(cmd, userCode, page,
                pageSize, planId, searchKey, lon, lat, siteId,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.showCheckListError(error);
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            // the actual payload arrives encrypted in "param"
                            String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                            JSONObject jsonObject = new JSONObject(param);
                            // getString throws when "param" or "code" is missing, and the catch
                            // only logs it. On a non-"0" code the bare code is passed instead of
                            // the payload: a decrypted {"code":"1"} yields showContractLabel("1"),
                            // so the view must tell a code from a JSON body.
                            if ("0".equals(jsonObject.getString("code"))) {
                                view.showContractLabel(param);
                            } else {
                                view.showContractLabel(jsonObject.getString("code"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports leaving a site. No onFailure is overridden, so network failures follow
     * StringCallback's own handling and no view method here sees them.
     */
    public void leaveSite(String cmd, String userCode, String resourceId,
                                     String resultId, String lon, String lat) {
        api.leaveSite(cmd, userCode, resourceId, resultId, lon, lat,
                new StringCallback() {
                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String param = DesCipher.getInstance().decrypt(jsonObject1.getString("param"));
                            JSONObject jsonObject = new JSONObject(param);
                            // Only a "0" code reaches showLeaveResult; in this callback the
                            // loading dialog is dismissed only on the error branch.
                            if ("0".equals(jsonObject.getString("code"))) {
                                view.showLeaveResult(param);
                            } else {
                                LoadingDialog.dismissLoading();
                                // A toast appears only when redirectOnAuthError returns true. It
                                // shows the server's errorMsg, or, when that is null or empty, the
                                // message CommonUtils.getErrorMessage gives for the code.
                                if (CommonUtils.redirectOnAuthError(context, jsonObject.getString("code"))) {
                                    if (CommonUtils2.isNullOrEmpty(jsonObject.optString("errorMsg"))) {
                                        ToastUtils.showToast(context, "" + CommonUtils.getErrorMessage(jsonObject.optString("code")));
                                    } else {
                                        ToastUtils.showToast(context, jsonObject.optString("errorMsg"));
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any parse or decryption exception, including a missing "param" or
                            // "code", reaches showLeaveError together with the exception.
                            view.showLeaveError(ex);
                        }
                    }
                });
    }

    /**
     * Reports arrival at a site, using the same decrypt-and-check sequence as leaveSite and
     * likewise with no onFailure override.
     */
    public void enterSite(String cmd, String userCode, String resourceId, String id,
                                 String lon, String lat) {
        api.enterSite(cmd, userCode, resourceId, id, lon, lat,
                new StringCallback() {
                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                            JSONObject jsonObject = new JSONObject(param);
                            // There are three outcomes: showArrivalResult with the payload on code
                            // "0", showArrivalFailed with no arguments on any other code, and
                            // showArrivalError(null) when parsing throws, so the error callback
                            // never receives the exception.
                            if ("0".equals(jsonObject.getString("code"))) {
                                view.showArrivalResult(param);
                            } else {
                                view.showArrivalFailed();
                            }
                        } catch (Exception ex) {
                            view.showArrivalError(null);
                            ex.printStackTrace();
                        }
                    }
                });
    }
}
