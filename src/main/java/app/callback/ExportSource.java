package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ExportSource {
    /**
     * Coordinates are passed as strings, lat ahead of lng, and both come before userId.
     */
    void sendRecord(String token, String lat, String lng, String userId, StringCallback cb);
}
