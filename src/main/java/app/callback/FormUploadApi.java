/*
 * Same signature as CouponApi.searchFeeBalance: five Strings, then a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface FormUploadApi {
    void searchFeeBalance(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback);
}
