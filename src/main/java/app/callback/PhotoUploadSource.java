package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoUploadSource {
    /**
     * cmd and userCode precede lon and lat, with the callback last.
     */
    void sendFlyCheckLocation(String cmd, String userCode, String lon, String lat, StringCallback callback);
}
