package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DevicePushSource {
    /**
     * cmd comes first, then the user code, the task type and the order id, all as strings.
     */
    void loadFlyCheckOrder(String cmd, String usercode, String taskType, String orderId, StringCallback cb);
}
