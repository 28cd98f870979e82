/*
 * Searches meter orders by keyword and business type with paging. It posts to the meter order URL
 * with the same request as BusinessKeywordApi, but implements ItemSubmitter.
 */
package app.api.request;

import app.callback.ItemSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordBusinessApi implements ItemSubmitter {
    /**
     * A change to the keys here does not carry over to BusinessKeywordApi, so both classes need
     * editing to stay alike.
     */
    @Override
    public void searchMeterOrders(String cmd, String usercode, String keyword, String businesstype, String page, String pagesize, StringCallback callback) {
        // Same URL, keys and order as BusinessKeywordApi.searchMeterOrders, including businessType with
        // a capital T.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&keyword=" + keyword
                + "&businessType=" + businesstype
                + "&page=" + page
                + "&pagesize=" + pagesize, callback);
    }
}
