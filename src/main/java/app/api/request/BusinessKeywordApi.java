package app.api.request;

import app.callback.WeatherSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class BusinessKeywordApi implements WeatherSource {
    @Override
    public void fetchWeather(String cmd, String usercode, String keyword, String businesstype, String currentpage, String pagesize, StringCallback callback) {
        // The key is businessType with a capital T here, and currentpage is sent as page.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&keyword=" + keyword
                + "&businessType=" + businesstype
                + "&page=" + currentpage
                + "&pagesize=" + pagesize, callback);
    }
}
