package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceSyncSource {
    /**
     * mobileType sits between token and userId; workStatus is passed as a string.
     */
    void syncDevice(String token, String mobileType, String userId, String workStatus, StringCallback cb);
}
