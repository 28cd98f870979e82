/*
 * Declares loading one order's detail by orderId, answered through StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SaveCallback {

    void loadOrderDetail(String cmd, String userCode, String orderId, StringCallback callback);
}
