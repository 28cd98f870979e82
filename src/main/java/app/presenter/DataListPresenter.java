package app.presenter;

import android.content.Context;

import app.callback.ShareView2;
import app.callback.VideoPresenter;

import com.belnolio.common.http.StringCallback;

public class DataListPresenter extends VideoPresenter {

    public DataListPresenter(Context context) {
        this.context = context;
    }

    /**
     * Arguments are forwarded in the order userLogin, imie, loginPass. The raw reply goes to
     * showShareResult without decryption here.
     */
    public void loadDataList(String userLogin,String imie,String loginPass,String updateTime) {

        model.showMessage("获取数据中...");
        data.sendRecord(userLogin, imie, loginPass, updateTime, new StringCallback() {
            @Override
            public void onSuccess(String getResult) {
                try {
                    model.showShareResult(getResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                model.showShareError(exception);
            }
        });



    }
}
