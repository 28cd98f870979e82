/*
 * Loads resource search results, the region list and the check resource types, each through an api
 * call whose reply is decrypted from its param field and parsed as JSON. Each success path
 * dismisses the LoadingDialog right after decoding, then passes the decrypted string to a view
 * parser on code "0" or, when redirectOnAuthError returns true for another code, shows an empty
 * state. Decoding exceptions also dismiss the dialog and report an error to the view; transport
 * failures go to the same error callback.
 */
package app.presenter;

import android.content.Context;

import app.callback.HazardPresenter;
import app.callback.LocalDangerView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPresenter extends HazardPresenter {
    public UploadPresenter(Context context) {
        this.context = context;
    }

    /**
     * Searches resources by keyword, type, region and order frequency; pageSize comes before page
     * both in this signature and in the api call.
     */
    public void searchResources(String cmd, String userCode, String keyword, String resType, String regionId, String orderFrequency, String pageSize, String page) {
        api.searchResources(cmd, userCode, keyword, resType, regionId, orderFrequency, pageSize, page,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);
                            // Placed after decoding, so a decryption or parse error skips it and
                            // the catch dismisses the dialog instead.
                            LoadingDialog.dismissLoading();
                            // getString coerces a numeric code to text, so 0 and "0" both select
                            // the success branch.
                            if ("0".equals(json.getString("code"))) {
                                view.showResources(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    view.showEmptyState();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadingDialog.dismissLoading();
                            // Decoding failures and transport failures share showResourceError,
                            // receiving the Exception or Throwable respectively.
                            view.showResourceError(e);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showResourceError(error);
                    }
                });
    }

    /**
     * Loads regions through api.loadResource; code "0" sends the decrypted string to
     * view.parseRegions, while errors reuse showResourceError instead of a region-specific
     * callback.
     */
    public void loadRegions(String cmd, String userCode) {

        api.loadResource(cmd, userCode,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);
                            LoadingDialog.dismissLoading();
                            if ("0".equals(json.getString("code"))) {
                                // The decrypted JSON string is handed over unparsed; the view does
                                // its own parsing of the region data.
                                view.parseRegions(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    view.showRegionEmpty();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadingDialog.dismissLoading();
                            view.showResourceError(e);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showResourceError(error);
                    }
                });
    }

    /**
     * Loads check resource types through api.loadResourceInfo; its exceptions and transport
     * failures go to view.showTypeError.
     */
    public void loadCheckResourceTypes(String cmd, String userCode) {

        api.loadResourceInfo(cmd, userCode,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String param = jsonObject.getString("param");
                            DesCipher des = DesCipher.getInstance();
                            String decrpt = des.decrypt(param);
                            JSONObject json = new JSONObject(decrpt);
                            LoadingDialog.dismissLoading();
                            if ("0".equals(json.getString("code"))) {
                                // As in the two methods above, the view receives the decrypted
                                // string rather than the parsed JSONObject.
                                view.parseResTypes(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    view.showTypeEmpty();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadingDialog.dismissLoading();
                            view.showTypeError(e);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showTypeError(error);
                    }
                });
    }
}
