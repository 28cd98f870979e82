package app.presenter;

import app.callback.DangerDetailPresenter;
import app.callback.NearCheckEditView;

import com.belnolio.common.http.StringCallback;

public class StatisticsPresenter extends DangerDetailPresenter {

    @Override
    public void loadStatistics(String url, String token, String de_start_time, String de_end_time, String area_code) {
        model.showMessage("数据加载中...");
        apiClient.request(url , token,de_start_time,de_end_time,area_code, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                ((NearCheckEditView) model).showError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    ((NearCheckEditView) model).showData(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
