/*
 * Makes three encrypted posts for order resource data, all to the low-net order service URL. One
 * loads basic items, one saves a property with a file id, and a detailed call also carries task
 * id, a time value and reply contents.
 */
package app.api.request;

import app.callback.BatchRequest;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ResourceApi implements BatchRequest {
    @Override
    public void loadBasic(String cmd, String usercode, String orderId, String resId, String itemId, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderId
                + "&resid=" + resId + "&itemid=" + itemId;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
    }

    @Override
    public void saveBasic(String cmd, String usercode, String orderId, String property, String fileId, StringCallback callback) {
        // fileId is sent as a plain value; no file content travels in this request.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderId
                + "&property=" + property + "&fileid=" + fileId;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
    }

    @Override
    public void loadDetailed(String cmd, String usercode, String orderId, String resId,
                             String taskId, String itemId, String realTime, String replyContents, StringCallback callback) {
        // replyContents keeps its camel case as a key, while every other key in this string is
        // lower case.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderId
                + "&resid=" + resId + "&taskid=" + taskId + "&itemid=" + itemId
                + "&realtime=" + realTime + "&replyContents=" + replyContents;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
    }
}
