/*
 * Loads order tasks, deletes order photos and finishes tasks, with every method building a query
 * string around orderid and posting it to ORDER_ITEM_URL through ApiRequest.postEncrypted. Because
 * all three share one URL, only the cmd value and the keys sent distinguish the requests. The
 * class itself keeps no state.
 */
package app.api.request;

import app.callback.SaveCallback2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderItemApi implements SaveCallback2 {
    @Override
    public void loadOrderTasks(String cmd, String userCode, String orderId,
                           String resId, String itemId, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId
                + "&resid=" + resId
                + "&itemid=" + itemId;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }

    @Override
    public void deletePhoto(String cmd, String userCode, String orderId,
                           String property, String fileId, StringCallback callback) {
        // The photo is named by fileid within the order, and property is sent as given alongside
        // it.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId
                + "&property=" + property
                + "&fileid=" + fileId;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }

    @Override
    public void finishTask(String cmd, String userCode, String orderId, String resId,
                           String taskId, String itemId,
                           String realtime, String replyContents, StringCallback callback) {
        // replyContents is the only camel-case key here. realtime is passed as a preformatted
        // string, so this method does no time conversion.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId
                + "&resid=" + resId
                + "&taskid=" + taskId
                + "&itemid=" + itemId
                + "&realtime=" + realtime
                + "&replyContents=" + replyContents;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }
}
