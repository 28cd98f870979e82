/*
 * Delivers weather data as a string, which may throw JSONException, or an error as a Throwable.
 */
package app.callback;

import com.belnolio.mvp.base.MessageView;

import org.json.JSONException;

public interface WeatherView extends MessageView {
    void showWeatherData(String response) throws JSONException;

    void showWeatherError(Throwable throwable);
}
