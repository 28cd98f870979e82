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
    public void fetchRecord(String userId, String code, String orgName, String userDate) {
        api.submitOrder(userId, code, orgName, userDate,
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

    public void saveRecord(String code, String orgid, String userId, String checkLocalKey) {
        api.cancelOrder(code, orgid, userId, checkLocalKey,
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

    public void checkRecord(String code, String userId, String type, String checkLocalKey, String currentPage) {
        api.submitOrder(code, userId, type, checkLocalKey, currentPage,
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

    public void getStatus(String ppseurl, String hd001Id, String userId) {
        api.submitOrder(ppseurl, hd001Id, userId,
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

    public void removeRecord(String userId, String trouble, String beginTime, String endTime, String city, String name, String type, String cardNo) {

        api.submitOrder(
                userId,
                trouble,
                beginTime,
                endTime,
                city,
                name,
                type,
                cardNo,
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
