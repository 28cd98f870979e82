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
    public void fetchRecords(String userId, String code, String orgName, String currentPage, String pageSize, String sort) {
        api.submitResourceById(
                userId,
                code,
                orgName,
                currentPage,
                pageSize,
                sort,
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
                                view.onArriveResult(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    view.onArriveError();
                                }
                            }
                        } catch (Exception e) {
                            view.onDone(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void saveRecords(String userId, String code, String orgName, String currentPage, String pageSize, String sort) {
        api.submitResourceResult(
                userId,
                code,
                orgName,
                currentPage,
                pageSize,
                sort,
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
                                LoadingDialog.dismissLoading();
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    if (!TextUtils.isEmpty((CharSequence) json.optString("errorMsg"))) {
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

    public void loadDetail(String userId, String code, String orgId, String currentPage, String pageSize) {
        api.submitPlanResult(userId, code, orgId, currentPage, pageSize,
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

    public void deleteRecord(String userId, String code, String orgId, String sort, String sortType, String pageNumer, String pageSize, String remark) {
        api.submitCarResult(userId, code, orgId, sort, sortType, pageNumer, pageSize, remark,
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
