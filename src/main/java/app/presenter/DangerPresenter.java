/*
 * Sends danger-report requests through the inherited api and turns each reply into view calls.
 * Every callback first dismisses the LoadingDialog. It then parses the body as JSON, decrypts its
 * "param" field with DesCipher and parses the result again. A "code" of "0" means success. The
 * decrypted text is then mapped with AppUtils.fromJson onto a model whose content goes to the
 * view, or, for submitDanger, its "data" field is passed on. Other codes go through
 * CommonUtils.redirectOnAuthError, and a message is shown only when that returns true. Any
 * exception while parsing ends in a fixed failure message.
 */
package app.presenter;

import android.content.Context;

import app.callback.DangerEditContractView;
import app.callback.DangerReportPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.DangerBusiness;
import com.belnolio.obj.DangerC30Type;
import com.belnolio.obj.DangerDescription;
import com.belnolio.obj.DangerLevel;
import com.belnolio.obj.LocalDanger;

import org.json.JSONException;
import org.json.JSONObject;

public class DangerPresenter extends DangerReportPresenter {

    public DangerPresenter(Context context) {
        this.context = context;
    }

    /**
     * On code "0" the view gets back value's filePaths and picInfos together with the reply's
     * "data" string. The caller's own attachment lists travel with the server's answer.
     */
    @Override
    public void submitDanger(String cmd, String usercode, LocalDanger.Value value,
                             String classify, String regionName, String trsImageOrderId, String trsImageMsg,
                             String isTrsImageSimilar, String dealResult, String dealMan,
                             String dealDate, String remark, String dealStep) {
        // saveDangerDetail takes these arguments by position. Most are plain strings, so
        // swapping two of them still compiles and sends the fields mixed up.
        api.saveDangerDetail(cmd, usercode, value, classify, regionName, trsImageOrderId, trsImageMsg, isTrsImageSimilar,
                dealResult, dealMan, dealDate, remark, dealStep, new StringCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Closing the dialog first in both callbacks means it is closed whether
                        // the request fails in transport or returns.
                        LoadingDialog.dismissLoading();
                        view.showMessage("请求失败！");
                    }

                    @Override
                    public void onSuccess(String body) {
                        LoadingDialog.dismissLoading();
                        try {
                            final JSONObject jsonObject = new JSONObject(body);
                            // getString throws when "param" is missing, and a failed decrypt or
                            // parse also throws. Each of these lands in the catch below and shows
                            // the failure text.
                            final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                            final JSONObject dataObject = new JSONObject(data);
                            // optString yields an empty string when "code" is absent. Such a reply
                            // takes the error branch instead of throwing.
                            final String code = dataObject.optString("code");
                            if ("0".equals(code)) {
                                view.uploadReport(value.filePaths, value.picInfos, dataObject.optString("data"));

                            } else {
                                // When redirectOnAuthError returns false the callback stops with
                                // no message, so that case is left entirely to the helper.
                                if (!CommonUtils.redirectOnAuthError(context, dataObject.optString("code"))) return;
                                view.showMessage(CommonUtils.getErrorMessage(dataObject.optString("code")));
                            }
                        } catch (Exception e) {
                            view.showMessage("请求失败！");
                        }
                    }
                });
    }

    /**
     * Asks for the business types under dangerType. On success the whole decrypted text, not just
     * its "data", is mapped onto DangerBusiness, and only its value field reaches
     * showBusinessList.
     */
    @Override
    public void loadBusinessList(String cmd, String usercode, String dangerType) {
        api.loadBusinessTypes(cmd, usercode, dangerType, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismissLoading();
                view.showMessage("数据请求失败");
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.optString("code");
                    if ("0".equals(code)) {
                        final DangerBusiness business = AppUtils.getInstance().fromJson(data, DangerBusiness.class);
                        view.showBusinessList(business.value);
                    } else {
                        if (!CommonUtils.redirectOnAuthError(context, dataObject.optString("code"))) return;
                        view.showMessage(CommonUtils.getErrorMessage(dataObject.optString("code")));
                    }
                } catch (Exception e) {
                    view.showMessage("数据请求失败");
                }
            }
        });
    }

    /**
     * Sends businessType to loadAccidentNotices and shows the mapped level list. Transport and
     * parse failures share the same fixed message.
     */
    @Override
    public void loadLevelList(String cmd, String usercode, String businessType) {
        api.loadAccidentNotices(cmd, usercode, businessType, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismissLoading();
                view.showMessage("数据请求失败");
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.optString("code");
                    if ("0".equals(code)) {
                        // Same mapping as loadBusinessList, this time onto DangerLevel.
                        final DangerLevel level = AppUtils.getInstance().fromJson(data, DangerLevel.class);
                        view.showLevelList(level.value);
                    } else {
                        if (!CommonUtils.redirectOnAuthError(context, dataObject.optString("code"))) return;
                        view.showMessage(CommonUtils.getErrorMessage(dataObject.optString("code")));
                    }
                } catch (Exception e) {
                    view.showMessage("数据请求失败");
                }
            }
        });
    }

    /**
     * Unlike the list loaders, this passes the whole DangerDescription object to
     * showDescriptionPage rather than a single value field.
     */
    @Override
    public void loadDangerDescriptions(String cmd, String usercode, String major, String level) {
        api.queryDangerDescriptions(cmd, usercode, major, level, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismissLoading();
                view.showMessage("数据请求失败");
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.optString("code");
                    if ("0".equals(code)) {
                        // major and level only shape the request; the reply is mapped without
                        // checking them.
                        final DangerDescription description = AppUtils.getInstance().fromJson(data, DangerDescription.class);
                        view.showDescriptionPage(description);
                    } else {
                        if (!CommonUtils.redirectOnAuthError(context, dataObject.optString("code"))) return;
                        view.showMessage(CommonUtils.getErrorMessage(dataObject.optString("code")));
                    }
                } catch (Exception e) {
                    view.showMessage("数据请求失败");
                }
            }
        });
    }

    /**
     * Takes only cmd and usercode, forwarded unchanged.
     */
    @Override
    public void loadC30Types(String cmd, String usercode) {
        api.loadC30Types(cmd, usercode, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismissLoading();
                view.showMessage("数据请求失败");
            }

            // The throws clause is declared, but the try catches every Exception from decrypting,
            // parsing and mapping. A bad reply therefore still ends in the fixed message.
            @Override
            public void onSuccess(String body) throws JSONException {
                LoadingDialog.dismissLoading();
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    final String data = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
                    final JSONObject dataObject = new JSONObject(data);
                    final String code = dataObject.optString("code");
                    if ("0".equals(code)) {
                        final DangerC30Type type = AppUtils.getInstance().fromJson(data, DangerC30Type.class);
                        view.showC30Types(type.value);
                    } else {
                        if (!CommonUtils.redirectOnAuthError(context, dataObject.optString("code"))) return;
                        view.showMessage(CommonUtils.getErrorMessage(dataObject.optString("code")));
                    }
                } catch (Exception e) {
                    view.showMessage("数据请求失败");
                }
            }
        });
    }
}
