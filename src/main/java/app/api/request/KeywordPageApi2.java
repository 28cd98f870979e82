/*
 * Searches low-net orders by keyword and business type with paging. It posts the encrypted
 * key=value string to the low-net order service URL with the caller's callback.
 */
package app.api.request;

import app.callback.CommitCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordPageApi2 implements CommitCallback {

    @Override
    public void searchLowNetOrders(String cmd, String userCode, String keyword, String businessType,
                         String page, String pageSize, StringCallback stringCallback) {
        // The key here is keyword rather than key, and businessType stays camel case.
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&keyword=" + keyword
                + "&businessType=" + businessType + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, stringCallback);
    }
}
