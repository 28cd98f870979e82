package app.presenter;

import android.content.Context;

import app.callback.BannerPresenter;
import app.callback.LoadResultView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class LoadPresenter extends BannerPresenter {

    public LoadPresenter(Context context) {
        this.context = context;
    }

    /**
     * The six arguments are forwarded unchanged and in order.
     */
    public void loadData(String userId, String name, String unitId, String taskId, String state, String procedureNo) {
        view.showMessage("加载数据...");
        api.saveRoute(userId, name, unitId, taskId, state, procedureNo, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }

            // No catch, so a JSONException from onReplySubmitted propagates out of the callback.
            @Override
            public void onSuccess(String response) throws JSONException {
                view.onReplySubmitted(response);
            }
        });
    }
}
