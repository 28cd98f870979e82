package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceCallback {
    /**
     * Six Strings precede the callback; swapped arguments still compile.
     */
    void saveDevice(String path, String tag, String source, String time, String weather, StringCallback callback);
}
