package app.presenter;

import app.callback.FormPresenter;
import app.callback.WithdrawView;

import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PagedPresenter extends FormPresenter {
    public void fetchPage(String userId, String treeCode, int currentPage, int pageSize) {
        api.submit(userId, treeCode, currentPage, pageSize,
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
                                view.showComments(decrpt);
                            } else {
                                view.onCommentsError(json.getString("code"));
                            }
                        } catch (Exception e) {
                            view.showFailure(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.showFailure(error);
                    }
                });
    }

    public void updateRecord(String idCard, String phoneNumber, String userId, String imagePath, String timeNow, String enterpriseCode, String status, String remark) {
        api.submit(idCard, phoneNumber, userId, imagePath, timeNow, enterpriseCode, status, remark,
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

                                view.onReplySubmitted(decrpt);
                            } else {
                                view.onReplyError(json.getString("code"));
                            }
                        } catch (Exception e) {
                            view.onReplyFailed(e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onReplyFailed(error);
                    }
                });
    }


}
