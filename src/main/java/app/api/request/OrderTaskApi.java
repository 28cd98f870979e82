package app.api.request;

import app.callback.DevicePushSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderTaskApi implements DevicePushSource {
    @Override
    public void pushDevice(String cmd, String usercode, String orderId, String flyStatus, StringCallback callback) {
        // orderId is sent under taskType and flyStatus under orderId, on flyCheckUrl.
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&taskType=" + orderId + "&orderId=" + flyStatus,
                callback);
    }
}
