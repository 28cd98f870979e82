/*
 * Issues the searchProvinceAssess request from loadReviewHistory and routes its raw reply to
 * showWeatherData and its transport failure to showWeatherError.
 */
package app.presenter;

import android.content.Context;

import app.callback.TrendPresenter;
import app.callback.WeatherView;

import com.belnolio.common.http.StringCallback;

import org.json.JSONException;

public class DataLoadPresenter8 extends TrendPresenter {

    /**
     * Sets the inherited context field; nothing else is initialized here.
     */
    public DataLoadPresenter8(Context context) {
        super.context = context;
    }

    /**
     * Searches the province assessment list and hands the raw JSON to the WeatherView.
     */
    public void loadReviewHistory(String cmd, String usercode, String keyword, String id, String page, String pageSize) {
        view.showMessage("数据加载中...");
        api.searchProvinceAssess(cmd, usercode, keyword, id, page, pageSize, new StringCallback() {
            @Override
            public void onFailure(Throwable e) {
                view.showWeatherError(e);
            }

            @Override
            public void onSuccess(String json) {
                // Only JSONException is caught, so any other exception raised by showWeatherData
                // is not handled in this callback.
                try {
                    view.showWeatherData(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
