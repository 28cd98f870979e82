/*
 * Sends a paged keyword search for low-net orders under a different interface. It posts encrypted
 * parameters to the low-net order service URL and reports through the StringCallback.
 */
package app.api.request;

import app.callback.MessageApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordSearchApi4 implements MessageApi {

    @Override
    public void searchLowNetOrders(String cmd, String usercode, String keyword, String businessType, String page, String pageSize, StringCallback stringCallback) {
        // Same keys and endpoint as KeywordPageApi2.searchLowNetOrders, including the camel-case key
        // businessType.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&keyword=" + keyword
                + "&businessType=" + businessType + "&page=" + page + "&pagesize=" + pageSize;
        // Only the callback sees the outcome; nothing is returned or stored.
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, stringCallback);
    }
}
