/*
 * Searches fee balances by keyword and page by posting cmd, usercode, keyword, page and pagesize
 * to the fee balance URL.
 */
package app.api.request;

import app.callback.FormUploadApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordSearchApi3 implements FormUploadApi {
    @Override
    public void searchFeeBalance(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback) {
        // Values are appended unchanged, so a null page becomes page=null.
        ApiRequest.postEncrypted(CommonUtils.feeBalanceUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&keyword=" + keyword
                + "&page=" + page
                + "&pagesize=" + pagesize, callback);
    }
}
