package app.presenter;

import app.callback.DangerDetailPresenterBase;
import app.callback.DangerMediaContractView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.StringUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPresenter extends DangerDetailPresenterBase {
    public void fetchRecords(String userId, String code, String orgName, String currentPage, String pageSize, String sort) {
        model.fetchRecords(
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
                                ((DangerMediaContractView) view).showRecords(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    ((DangerMediaContractView) view).onAuthExpired();
                                }
                            }
                        } catch (Exception e) {
                            ((DangerMediaContractView) view).showError(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void saveRecords(String userId, String code, String orgName, String currentPage, String pageSize, String sort) {
        model.saveRecords(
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
                                ((DangerMediaContractView) view).showSaved(decrpt);
                            } else {
                                LoadingDialog.dismissLoading();
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    if (!StringUtils.isEmpty((CharSequence) json.optString("errorMsg"))) {
                                        ToastUtils.showToast(context, json.optString("errorMsg"));
                                    } else {
                                        ToastUtils.showToast(context, "" + CommonUtils.getErrorMessage(json.optString("code")));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ((DangerMediaContractView) view).showError(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadDetail(String userId, String code, String orgId, String currentPage, String pageSize) {
        model.loadDetail(userId, code, orgId, currentPage, pageSize,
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
                                ((DangerMediaContractView) view).showDetail(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    ((DangerMediaContractView) view).onDetailAuthExpired();
                                }
                            }
                        } catch (Exception e) {
                            ((DangerMediaContractView) view).showError(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void deleteRecord(String userId, String code, String orgId, String sort, String sortType, String pageNumer, String pageSize, String remark) {
        model.deleteRecord(userId, code, orgId, sort, sortType, pageNumer, pageSize, remark,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        ((DangerMediaContractView) view).showError(null);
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
                                ((DangerMediaContractView) view).showDeleted(decrpt);
                            } else {
                                // 判断是否认证失效
                                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                    // 认证失效
                                    ((DangerMediaContractView) view).onDeleteAuthExpired();
                                }
                            }
                        } catch (Exception e) {
                            ((DangerMediaContractView) view).showDeleteFailure(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

}
