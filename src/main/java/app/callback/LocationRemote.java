package app.callback;

import com.belnolio.common.http.ResponseCallback;

public interface LocationRemote {
    /**
     * Latitude precedes longitude here; both are double, so a swap compiles silently.
     */
    void submitLocationTemplate(String yhLsh, String mac, double latitude, double longitude, String address, String province, ResponseCallback responseCallback);

    void fetchUrlWithRandom(String gzLsh, ResponseCallback responseCallback);

    void fetchRandomBase(ResponseCallback responseCallback);
}
