package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoApi {
    void loadOrgWorkNum(String usercode, String regionId, String orgId, String month, String businessType, StringCallback callback);
    /**
     * User-code-only request. loadOrgInfo and loadBusinessTypes likewise need nothing but the user code.
     */
    void loadRegionInfo(String usercode, StringCallback callback);
    void loadOrgInfo(String usercode, StringCallback callback);
    void loadBusinessTypes(String usercode, StringCallback callback);
}
