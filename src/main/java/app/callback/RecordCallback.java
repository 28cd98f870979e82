package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordCallback {
    /**
     * Org, business type and paging are passed as Strings; keep them in this order.
     */
    void loadMeterOrdersByOrg(String cmd, String usercode, String businesstype, String orgid, String page, String pagesize, StringCallback callback);
}
