package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceFetchSource {
    /**
     * Unlike most sources here, no token is taken, only comment and time.
     */
    void fetchDevice(String comment, String time, StringCallback cb);
}
