/*
 * Submits arrival, leave, plan and vehicle results for resources and decodes each reply before
 * updating the inherited view. Each method forwards its arguments to the matching api call; in
 * onSuccess the response's param field is decrypted with DesCipher and parsed again as JSON, and a
 * code of "0" sends the decrypted string to a view method. For another code the view or a toast is
 * involved only when CommonUtils.redirectOnAuthError returns true, and exceptions during decoding
 * go to a fallback view callback.
 */
package app.presenter;

import app.callback.DangerDetailPresenterBase;
import app.callback.DangerMediaContractView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import android.text.TextUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPresenter extends DangerDetailPresenterBase {
    /**
     * Reports arrival at a resource with coordinates; on success view.onArriveResult receives the
     * whole decrypted JSON string, not the parsed object.
     */
    public void submitResourceById(String cmd, String userCode, String resourceId, String id, String lon, String lat) {
        api.submitResourceById(
                cmd,
                userCode,
                resourceId,
                id,
                lon,
                lat,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            // The response is an envelope whose param field carries the encrypted
                            // payload; getString throws if param is absent, which lands in the
                            // catch below.
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            // Android's getString coerces a numeric code such as 0 to "0", so both
                            // forms take the success branch; a missing code throws and is reported
                            // through view.onDone(null).
                            if ("0".equals(json.getString("code"))) {
                                view.onArriveResult(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    view.onArriveError();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in parsing, decryption or the view callback ends here
                            // and reports completion to the view with a null argument.
                            view.onDone(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports leaving a resource; the non-zero path dismisses the LoadingDialog and, when
     * redirectOnAuthError returns true, shows a toast instead of calling the view.
     */
    public void submitResourceResult(String cmd, String userCode, String resourceId, String resultId, String lon, String lat) {
        api.submitResourceResult(
                cmd,
                userCode,
                resourceId,
                resultId,
                lon,
                lat,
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
                                view.onLeaveResult(decrpt);
                            } else {
                                // Dismissed before the auth check so the dialog closes on every
                                // non-zero code, whether or not a toast follows.
                                LoadingDialog.dismissLoading();
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    if (!TextUtils.isEmpty((CharSequence) json.optString("errorMsg"))) {
                                        // The server's errorMsg is preferred; optString yields an
                                        // empty string when it is absent, so the message derived
                                        // from the code is shown instead.
                                        ToastUtils.showToast(context, json.optString("errorMsg"));
                                    } else {
                                        ToastUtils.showToast(context, "" + CommonUtils.getErrorMessage(json.optString("code")));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            view.onDone(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Submits a plan result; success goes to view.onDeviceListResult, and a decoding exception
     * reports view.onDeviceListError(null) rather than onDone.
     */
    public void submitPlanResult(String cmd, String userCode, String planId, String resourceId, String resultId) {
        api.submitPlanResult(cmd, userCode, planId, resourceId, resultId,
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
                                view.onDeviceListResult(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    view.onRequestDone();
                                }
                            }
                        } catch (Exception e) {
                            view.onDeviceListError(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The only method in this class that overrides onFailure, routing transport errors to
     * view.onSubmitError, the same callback used when redirectOnAuthError returns true.
     */
    public void submitCarResult(String cmd, String userCode, String resultId, String code, String carIds, String carNos, String lat, String lon) {
        // This signature takes lat before lon, and they are forwarded in that order.
        api.submitCarResult(cmd, userCode, resultId, code, carIds, carNos, lat, lon,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onSubmitError();
                    }

                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);

                            if ("0".equals(json.getString("code"))) {
                                view.onCarSubmitResult(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    view.onSubmitError();
                                }
                            }
                        } catch (Exception e) {
                            view.onDone(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

}
