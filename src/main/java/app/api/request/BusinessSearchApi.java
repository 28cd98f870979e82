/*
 * Sends a paged keyword search over order items by building a query string and posting it to
 * ORDER_ITEM_URL through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.ExportRequest;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class BusinessSearchApi implements ExportRequest {
    @Override
    public void searchOrderItems(String cmd, String usercode, String keyword, String businessType,
                           String page, String pagesize, StringCallback callback) {
        // Only businessType uses a camel-case key; the other keys are lower-case.
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&keyword=" + keyword
                + "&businessType=" + businessType
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }
}
