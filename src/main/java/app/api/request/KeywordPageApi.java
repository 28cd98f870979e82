/*
 * Searches fee balances by keyword, one page at a time, by posting to the fee balance URL for the
 * CouponApi contract.
 */
package app.api.request;

import app.callback.CouponApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordPageApi implements CouponApi {
    /**
     * A caller's currentpage of "2" goes out as page=2, so the server receives the same form as
     * from KeywordSearchApi3.
     */
    @Override
    public void searchFeeBalance(String cmd, String usercode, String keyword, String currentpage, String pagesize, StringCallback callback) {
        // Same URL, keys and order as KeywordSearchApi3.searchFeeBalance, with currentpage sent as page.
        ApiRequest.postEncrypted(CommonUtils.feeBalanceUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&keyword=" + keyword
                + "&page=" + currentpage
                + "&pagesize=" + pagesize, callback);
    }
}
