package app.presenter;

import app.callback.DangerDetailPresenter;
import app.callback.NearCheckEditView;

import com.belnolio.common.http.StringCallback;

public class StatisticsPresenter extends DangerDetailPresenter {

    @Override
    public void requestList(String url, String token, String de_start_time, String de_end_time, String area_code) {
        view.showMessage("数据加载中...");
        api.shareMedia(url , token,de_start_time,de_end_time,area_code, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                view.handleError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.handleListResponse(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
