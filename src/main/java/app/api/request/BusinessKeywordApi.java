/*
 * Searches meter orders by keyword and business type, one page at a time, by posting the arguments
 * to the meter order URL through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.WeatherSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class BusinessKeywordApi implements WeatherSource {
    /**
     * page and pagesize are strings, so the caller formats the numbers first, for example "1" and
     * "20".
     */
    @Override
    public void searchMeterOrders(String cmd, String usercode, String keyword, String businesstype, String page, String pagesize, StringCallback callback) {
        // The key is businessType with a capital T here, and page keeps its name.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&keyword=" + keyword
                + "&businessType=" + businesstype
                + "&page=" + page
                + "&pagesize=" + pagesize, callback);
    }
}
