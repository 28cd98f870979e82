package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TrackCallback {
    /**
     * Plan point resources, filtered by type and resource name; loadSignResources posts to the sign URL.
     */
    void loadPlanPointResources(String cmd, String userCode, String planId, String type, String page, String pageSize, String resourceName, String lon, String lat, StringCallback callback);

    void loadSignResources(String cmd, String usercode, String page, String pagesize, String planId, String resName, String lon, String lat, StringCallback callback);
}
