/*
 * Remote query keyed by order id and order type, answered through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface NearCheckItemRemote {
    void queryOrderType(String cmd, String userCode, String orderId, String orderType, StringCallback stringCallback);
}
