package app.api.request;

import app.callback.SaveCallback2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * All three calls post to ORDER_ITEM_URL and identify the order with "orderid".
 */
public class OrderItemApi implements SaveCallback2 {
    @Override
    public void saveRecord(String cmd, String userCode, String orderId,
                           String itemId, String taskId, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId
                + "&resid=" + itemId
                + "&itemid=" + taskId;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }

    @Override
    public void sendRecord(String cmd, String userCode, String orderId,
                           String itemId, String fileIds, StringCallback callback) {
        // The fileIds argument is sent under the singular key "fileid".
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId
                + "&property=" + itemId
                + "&fileid=" + fileIds;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }

    @Override
    public void saveDetailRecord(String cmd, String userCode, String orderId, String problemCount,
                           String taskId, String result,
                           String msg, String fileIds, StringCallback callback) {
        // Eight keys are posted. Free-text values are joined verbatim, so "&" or "=" in them would
        // split the body.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId
                + "&resid=" + problemCount
                + "&taskid=" + taskId
                + "&itemid=" + result
                + "&realtime=" + msg
                + "&replyContents=" + fileIds;
        ApiRequest.postEncrypted(CommonUtils.ORDER_ITEM_URL, data, callback);
    }
}
