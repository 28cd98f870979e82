package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * user, order and coupon are all Strings, so swapped arguments still compile.
 */
public interface CouponApi {
    void claimCoupon(String token, String id, String user, String order, String coupon, StringCallback callback);
}
