/*
 * Requests paged statistics for a time range, filtered by dimension and region, by posting a query
 * string to PERIOD_STAT_URL through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.SafetyCheckRemoteV2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PeriodStatApi implements SafetyCheckRemoteV2 {
    @Override
    public void queryPeriodStats(String cmd, String userCode, String startTime, String endTime,
                                 String dimension, String regionId, String page, String pageSize, StringCallback callback) {
        // startTime and endTime are sent as given under starttime and endtime, so the caller fixes
        // their format. No check here orders the two.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&starttime=" + startTime
                + "&endtime=" + endTime
                + "&dimension=" + dimension
                + "&regionid=" + regionId
                + "&page=" + page
                + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.PERIOD_STAT_URL, data, callback);
    }
}
