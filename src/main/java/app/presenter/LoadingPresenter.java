package app.presenter;

import android.content.Context;

import app.callback.NearCheckPresenterBase;
import app.callback.RouteEditView;

import com.belnolio.common.http.StringCallback;

public class LoadingPresenter extends NearCheckPresenterBase {
    public LoadingPresenter(Context context) {
        this.context = context;
    }

    public void queryStatus(String userId, String ceilid, String level, String code, String limit, String top, String moduleCode) {
        view.showMessage("加载中...");
        api.fetchPersons(
                userId,
                ceilid,
                level,
                code,
                limit,
                top,
                moduleCode,
                new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            view.onLoadSuccess(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        view.onLoadError(error);
                    }
                });
    }

}
