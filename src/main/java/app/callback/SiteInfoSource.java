package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SiteInfoSource {
    /**
     * Latitude and longitude come before siteName here, the reverse of SiteSubmitSource, where
     * name comes first.
     */
    void submitSiteInfo(String token, String userId, String latitude, String longitude, String siteName, StringCallback cb);
}
