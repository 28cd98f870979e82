package app.presenter;

import android.content.Context;

import app.callback.TrendPresenter;
import app.callback.WeatherView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class DataLoadPresenter8 extends TrendPresenter {

    public DataLoadPresenter8(Context context) {
        super.context = context;
    }

    /**
     * Requests data for the given user, grid and date and hands the raw JSON to the WeatherView.
     */
    public void loadReviewHistory(String userid, String userName, String turning, String deptid, String gridId, String paramDate) {
        view.showMessage("数据加载中...");
        api.saveFile(userid, userName, turning, deptid, gridId, paramDate, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showWeatherError(e);
            }

            @Override
            public void onSuccess(String json) {
                // Only JSONException is caught; any other exception from showWeatherData
                // propagates out of the callback.
                try {
                    view.showWeatherData(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
