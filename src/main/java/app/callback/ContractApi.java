package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ContractApi {
    void loadCheckResources(String cmd, String userCode, String page, String pageSize, String planId,
                      String searchKey, String lon, String lat, String siteId, StringCallback callback);
    /**
     * Six strings, like enterSite.
     */
    void leaveSite(String cmd, String userCode, String resourceId, String resultId, String lon, String lat, StringCallback callback);
    /**
     * enterSite has exactly the same parameter types as leaveSite.
     */
    void enterSite(String cmd, String userCode, String resourceId, String id, String lon, String lat, StringCallback callback);
}
