package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SiteSubmitSource {
    /**
     * Latitude and longitude are passed as strings, lat before lon, after name.
     */
    void submitSite(String token, String userId, String name, String lat, String lon, StringCallback cb);
}
