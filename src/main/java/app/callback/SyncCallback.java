/*
 * Declares four loads keyed by usercode alone, with no cmd string: region info, org info, business
 * types, and a paged fault list filtered by city, business type, org and month.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SyncCallback {

    void loadRegionInfo(String usercode, StringCallback callback);

    void loadFaultList(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize, StringCallback callback);

    void loadOrgInfo(String usercode, StringCallback callback);

    void loadBusinessTypes(String usercode, StringCallback callback);
}
