package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceQueueSource {
    /**
     * imei and mac come before userId and token, with the callback last.
     */
    void queueDevice(String imei, String mac, String userId, String token, StringCallback cb);
}
