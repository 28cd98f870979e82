package app.presenter;

import android.content.Context;

import app.callback.ZoneDetailView;
import app.callback.ZonePresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamQueryPresenter extends ZonePresenter {

    public ParamQueryPresenter(Context context) {
        this.context = context;
    }


    public void queryParam(String area_code, String parent_table_name, String parent_table_id,
                           String user_name, String user_mobile, String index, String limit) {
        api.uploadPhoto(area_code, parent_table_name, parent_table_id, user_name, user_mobile, index, limit,
                new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        view.onError(error);
                    }

                    @Override
                    public void onSuccess(String data) throws JSONException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            // the actual payload arrives encrypted in "param"
                            String param = DesCipher.getInstance().decrypt((jsonObject1.getString("param")));
                            JSONObject jsonObject = new JSONObject(param);
                            LoadingDialog.dismissLoading();
                            if ("0".equals(jsonObject.getString("code"))) {
                                view.onResult(param);
                            } else {
                                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                                    view.onNoData();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            LoadingDialog.dismissLoading();
                            view.onError(ex);
                        }
                    }
                });
    }
}
