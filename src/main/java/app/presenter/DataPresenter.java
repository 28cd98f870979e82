package app.presenter;

import android.content.Context;

import app.callback.ExportView;
import app.callback.RankPresenter;

import com.belnolio.common.http.StringCallback;

public class DataPresenter extends RankPresenter {

    public DataPresenter(Context context) {
        this.context = context;
    }

    public void loadData(String url , String year, String day,String kind, String token) {
        view.showMessage("加载中...");
        api.fetchCarInfo(url , year,day,kind, token, new StringCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                view.showCarDetailsError(throwable);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    view.showCarDetails(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
