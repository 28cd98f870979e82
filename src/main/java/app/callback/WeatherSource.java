package app.callback;

import com.belnolio.common.http.StringCallback;

public interface WeatherSource {
    /**
     * cmd comes first, then usercode, the search fields and the paging values, with the
     * callback last.
     */
    void searchMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize, StringCallback cb);
}
