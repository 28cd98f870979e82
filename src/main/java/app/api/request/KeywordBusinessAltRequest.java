/*
 * Posts a paged keyword search over one-meter orders to oneMeterOrderUrl, building the same
 * parameter string as KeywordBusinessRequest.searchOneMeterOrders.
 */
package app.api.request;

import app.callback.RecordSaveSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordBusinessAltRequest implements RecordSaveSource {

    @Override
    public void searchOneMeterOrders(String cmd, String usercode, String keyword,
                                 String businessType, String page, String pagesize,
                                 StringCallback callback) {
        // The order is cmd, usercode, keyword, businessType, page, pagesize. page and pagesize
        // pass through as strings with no defaults.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&keyword=" + keyword +
                "&businessType=" + businessType +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl, params, callback);
    }
}
