package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ArchiveApi {
    /**
     * The filters sit between usercode and the paging values.
     */
    void loadAccidentOrders(String usercode, String cityId, String businessType, String orgId, String month, String page, String pageSize, StringCallback callback);
}
