package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface LocationRemote {
    /**
     * Latitude precedes longitude here; both are double, so a swap compiles silently.
     */
    void a(String yhLsh, String mac, double latitude, double longitude, String address, String province, ResponseCallback responseCallback);

    void a(String gzLsh, ResponseCallback responseCallback);

    void a(ResponseCallback responseCallback);
}
