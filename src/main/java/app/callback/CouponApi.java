package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * cmd, usercode, keyword and the paging values are all Strings, so swapped arguments still compile.
 */
public interface CouponApi {
    void searchFeeBalance(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback);
}
