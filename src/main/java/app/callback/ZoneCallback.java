package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ZoneCallback {
    /**
     * Filters accidents by report time and business type, with paging; queryMeterOrder takes only cmd and usercode.
     */
    void queryAccidentsByReportTime(String cmd, String usercode, String reportTimeStart, String reportTimeEnd, String businessType, String page, String pageSize, StringCallback callback);

    void queryMeterOrder(String cmd, String usercode, StringCallback callback);
}
