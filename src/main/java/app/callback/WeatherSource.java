package app.callback;

import com.belnolio.common.http.StringCallback;

public interface WeatherSource {
    /**
     * Token comes first, then the enterprise and legal contact fields and licenseNo, with the
     * callback last.
     */
    void fetchWeather(String token, String enterpriseName, String enterprisePhone, String legalPerson, String legalPhone, String licenseNo, StringCallback cb);
}
