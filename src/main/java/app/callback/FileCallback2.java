package app.callback;

import com.belnolio.common.http.StringCallback;

public interface FileCallback2 {
    /**
     * Seven Strings: the user code, the filters and the paging values.
     */
    void loadPatrolList(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize, StringCallback callback);

    void loadRegionInfo(String usercode, StringCallback callback);

    void loadOrgInfo(String usercode, StringCallback callback);

    void loadBusinessTypes(String usercode, StringCallback callback);
}
