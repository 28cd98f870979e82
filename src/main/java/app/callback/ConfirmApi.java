package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ConfirmApi {
    /**
     * orderId follows userCode, and both are Strings, so swapping them still compiles.
     */
    void confirm(String cmd, String userCode, String orderId, StringCallback callback);
}
