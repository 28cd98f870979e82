/*
 * Implements ReceiptApi with one encrypted POST of taskType and orderId to
 * CommonUtils.flyCheckUrl, building the same query string as ScoreApiImpl.loadOrderDetails.
 */
package app.api.request;

import app.callback.ReceiptApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskListApiImpl2 implements ReceiptApi {
    @Override
    public void loadOrderDetails(String cmd, String usercode, String taskType, String orderId, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&taskType=" + taskType + "&orderId=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl, params, callback);
    }
}
