package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * cmd and userCode, the time range, dimension and region, then paging before the callback.
 */
public interface SafetyCheckRemoteV2 {
    void queryPeriodStats(String cmd, String userCode, String startTime, String endTime, String dimension, String regionId, String page, String pageSize, StringCallback stringCallback);
}
