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

    public void submitMultiAction(String index, String acc_zb_lat, String acc_zb_lng,
                                  String check_content, String check_results, String leak_num,
                                  String find_question, String deal_situation, String broken_id) {
        api.signContract(index, acc_zb_lat, acc_zb_lng,
                check_content, check_results, leak_num, find_question, deal_situation, broken_id,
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

    public void submitWithErrorCheck(String index, String acc_zb_lat, String acc_zb_lng,
                                     String check_content, String check_results, String leak_num) {
        api.signContract(index, acc_zb_lat, acc_zb_lng, check_content, check_results, leak_num,
                new StringCallback() {
                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String param = DesCipher.getInstance().decrypt(jsonObject1.getString("param"));
                            JSONObject jsonObject = new JSONObject(param);
                            if ("0".equals(jsonObject.getString("code"))) {
                                view.showLeaveResult(param);
                            } else {
                                LoadingDialog.dismissLoading();
                                if (CommonUtils.redirectOnAuthError(context, jsonObject.getString("code"))) {
                                    if (CommonUtils2.isNullOrEmpty(jsonObject.optString("errorMsg"))) {
                                        ToastUtils.showToast(context, "" + CommonUtils.getErrorMessage(jsonObject.optString("code")));
                                    } else {
                                        ToastUtils.showToast(context, jsonObject.optString("errorMsg"));
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            view.showLeaveError(ex);
                        }
                    }
                });
    }

    public void queryMultiAction(String index, String is_send, String is_five, String is_close,
                                 String start_time, String end_time) {
        api.cancelContract(index, is_send, is_five, is_close, start_time, end_time,
                new StringCallback() {
                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                            JSONObject jsonObject = new JSONObject(param);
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
