package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AttachmentSubmitter {
    /**
     * Three single-user methods take one string and a callback, and differ only by name.
     */
    void loadRegionInfo(String usercode, StringCallback callback);

    /**
     * month passes as one string alongside the other filter and paging values.
     */
    void loadAccidentList(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize, StringCallback callback);

    void loadOrgInfo(String usercode, StringCallback callback);

    void loadBusinessTypes(String usercode, StringCallback callback);
}
