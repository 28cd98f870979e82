/*
 * Loads one order item, named by order, task and item ids, by posting a query string to
 * ORDER_ITEM_URL through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.VoteApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskItemApi implements VoteApi {
    @Override
    public void loadOrderItem(String cmd, String userCode, String orderId,
                           String taskId, String itemId, StringCallback callback) {
        // Shares ORDER_ITEM_URL with OrderItemApi.loadOrderTasks, but sends taskid where that
        // method sends resid.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId
                + "&taskid=" + taskId
                + "&itemid=" + itemId;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }
}
