/*
 * Four paged searches, each starting with cmd and usercode and ending with page, pagesize and a
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface BalanceApi {
    /**
     * The only search here that takes businessType, placed between keyword and page.
     */
    void searchMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize, StringCallback callback);
    void searchProvinceAssess(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback);
    void searchFeeBalance(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback);
    void searchResourceChanges(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback);
}
