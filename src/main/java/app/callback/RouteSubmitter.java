package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteSubmitter {
    void submit(String userId, String name, String flag, StringCallback callback);

    /**
     * Extends the three-string overload with deviceId, deviceName and add.
     */
    void submit(String userId, String name, String flag, String deviceId, String deviceName, String add, StringCallback callback);
}
