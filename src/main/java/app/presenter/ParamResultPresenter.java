/*
 * Loads two paged resource lists for a plan, filtered by name and sent with a longitude and
 * latitude. Each reply's "param" is decrypted, and its "code" picks the view call: "0" passes the
 * decrypted text on, and "50" calls onNoData. Other codes dismiss the loading dialog and may show
 * the mapped message as a toast. Transport failures and parse or decrypt errors both end in
 * onRequestFailed.
 */
package app.presenter;

import android.content.Context;

import app.callback.TaskListPresenter;
import app.callback.TaskView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamResultPresenter extends TaskListPresenter {
    public ParamResultPresenter(Context context) {
        this.context = context;
    }

    /**
     * Arguments are forwarded as given, with planId before the name filter and the coordinates.
     */
    public void loadSignResources(String cmd, String usercode, String page,
                                   String pagesize, String planId, String resName, String lon, String lat) {
        api.loadSignResources(cmd, usercode, page, pagesize, planId,
                resName, lon, lat, new StringCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        view.onRequestFailed(t);
                    }

                    @Override
                    public void onSuccess(String t) throws JSONException {
                        try {
                            // The outer reply only wraps the encrypted "param"; nothing else in it
                            // is read.
                            JSONObject obj = new JSONObject(t);
                            String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                            // Code "0" goes to showData and "50" calls onNoData. Any other code
                            // takes the error branch, and a missing code throws into the catch.
                            obj = new JSONObject(result);
                            //0 代表成功
                            if ("0".equals(obj.getString("code"))) {

                                // The decrypted text, not the outer reply, goes to showData.
                                view.showData(result);
                            } else if ("50".equals(obj.getString("code"))) {
                                view.onNoData();
                            } else {
                                // Only this branch dismisses the loading dialog; the "0" and "50"
                                // branches do not touch it here.
                                LoadingDialog.dismissLoading();
                                // The toast appears only when redirectOnAuthError returns true for
                                // this code.
                                if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                                    // getString cannot throw here, because the same key was
                                    // already read successfully above.
                                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
                                }
                            }
                        } catch (Exception e) {
                            // Parse or decrypt failures show a toast, then call onRequestFailed
                            // with null. onFailure calls the same method, passing the throwable.
                            ToastUtils.showErrorToast(context, e);
                            view.onRequestFailed(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as loadSignResources, for the plan point resources, except that code "0" goes to
     * showSuccess rather than showData.
     */
    public void loadPlanPointResources(String cmd, String userCode, String planId,
                                           String type, String page, String pageSize, String resourceName, String lon,
                                           String lat) {
        // type sits between planId and page; the remaining arguments follow the loadSignResources
        // order.
        api.loadPlanPointResources(cmd, userCode, planId, type, page,
                pageSize, resourceName, lon, lat, new StringCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // As in loadSignResources, the throwable is passed through here.
                        view.onRequestFailed(t);
                    }

                    @Override
                    public void onSuccess(String t) throws JSONException {
                        try {
                            JSONObject obj = new JSONObject(t);
                            // Decrypts and reparses exactly as loadSignResources does.
                            String result = DesCipher.getInstance().decrypt(obj.getString("param"));
                            obj = new JSONObject(result);
                            //0 代表成功
                            if ("0".equals(obj.getString("code"))) {

                                view.showSuccess(result);
                            } else if ("50".equals(obj.getString("code"))) {
                                view.onNoData();
                            } else {
                                // Only the error branch dismisses the loading dialog, as in
                                // loadSignResources.
                                LoadingDialog.dismissLoading();
                                if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                                    // Example: a decrypted body of {"code":"7"} reaches here, and
                                    // the toast shows getErrorMessage("7") if the redirect check
                                    // returned true.
                                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
                                }
                            }
                        } catch (Exception e) {
                            // Same failure handling as loadSignResources: a toast, then
                            // onRequestFailed(null).
                            ToastUtils.showErrorToast(context, e);
                            view.onRequestFailed(null);
                            e.printStackTrace();
                        }
                    }
                });
    }
}
