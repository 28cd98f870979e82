package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface LocationCallback2 {

    void onLocation(ResponseCallback callback);

    void onLocation(String pointsStr, ResponseCallback callback);

    /**
     * utcdate and utctime are longs, while the coordinates, accuracy and distance pass as strings.
     */
    void onLocation(String locationx, String locationy, long utcdate, long utctime, String accuracy, String distance, ResponseCallback callback);
}
