/*
 * Implements ZoneCallback with two encrypted POSTs. One is a paged accident query bounded by a
 * report-time range and sent to accidentUrl, and the other is a meter-order query that carries
 * only cmd and usercode and is sent to meterOrderUrl.
 */
package app.api.request;

import app.callback.ZoneCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ReportTimeApiImpl implements ZoneCallback {
    @Override
    public void queryAccidentsByReportTime(String cmd, String usercode, String reportTimeStart, String reportTimeEnd, String businessType,
                               String page, String pageSize, StringCallback callback) {
        // The range bounds are strings passed through as given, under the camelCase keys
        // reportTimeStart and reportTimeEnd.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&reportTimeStart=" + reportTimeStart +
                "&reportTimeEnd=" + reportTimeEnd + "&businessType=" + businessType + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.accidentUrl, params, callback);
    }

    @Override
    public void queryMeterOrder(String cmd, String usercode, StringCallback callback) {
        // Only the two common keys are sent here.
        String params = "cmd=" + cmd + "&usercode=" + usercode;
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, params, callback);
    }

}
