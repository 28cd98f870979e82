/*
 * Loads a fly-check order of a given task type through an encrypted POST whose reply reaches the
 * callback.
 */
package app.api.request;

import app.callback.DevicePushSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderTaskApi implements DevicePushSource {
    /**
     * The keys taskType and orderId keep camel case here, unlike the lowercase keys in OrderApi.
     */
    @Override
    public void loadFlyCheckOrder(String cmd, String usercode, String taskType, String orderId, StringCallback callback) {
        // Posted on flyCheckUrl.
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&taskType=" + taskType + "&orderId=" + orderId,
                callback);
    }
}
