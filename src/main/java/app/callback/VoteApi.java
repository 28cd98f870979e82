package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Same parameter types as PayApi.searchElectricity: five Strings, then the callback.
 */
public interface VoteApi {
    void loadOrderItem(String cmd, String userCode, String orderId, String taskId, String itemId, StringCallback callback);
}
