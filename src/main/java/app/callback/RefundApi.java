package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RefundApi {
    /**
     * order sits between id and name. All are Strings, so misordering still compiles.
     */
    void refund(String token, String id, String order, String name, StringCallback callback);
}
