package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface DeviceListener {
    /**
     * Takes a ResponseCallback, not a StringCallback, alongside the URL.
     */
    void fetchUrl(String url, ResponseCallback callback);
}
