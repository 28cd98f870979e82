package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface DeviceListener {
    /**
     * Takes a ResponseCallback, not a StringCallback, alongside the data string.
     */
    void onDeviceResult(String data, ResponseCallback callback);
}
