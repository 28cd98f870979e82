package app.presenter;

import android.content.Context;

import app.callback.RegisterView;
import app.callback.TrackPresenter3;

import com.belnolio.common.http.StringCallback;

public class ConfirmPresenter extends TrackPresenter3 {

    public ConfirmPresenter(Context context) {
        this.context = context;
    }

    public void confirmItem(String userId, String nppsurl, String paramValues, String orgId, String userValues) {
        view.showMessage("确认中...");
        api.submit(userId, nppsurl,
                paramValues,
                orgId,
                userValues,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.showRegisterResult(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
