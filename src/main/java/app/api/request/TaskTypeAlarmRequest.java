/*
 * Queries accident lists and fault records. Accidents are paged, filtered by type, key and task
 * type, and sent to wlbAccidentUrl; faults are looked up by alarmid or id at wlbFaultUrl. Each
 * method builds one string, calls ApiRequest.postEncrypted once and returns.
 */
package app.api.request;

import app.callback.BatchCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskTypeAlarmRequest implements BatchCallback {

    @Override
    public void queryAccidents(String cmd, String usercode, String page, String pagesize,
                         String type, String key, String tasktype, StringCallback callback) {
        // Unlike TaskAlarmRequest.queryAccidents, paging comes before the filters and a type key
        // is added, giving cmd, usercode, page, pagesize, type, key, tasktype.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&page=" + page +
                "&pagesize=" + pagesize +
                "&type=" + type +
                "&key=" + key +
                "&tasktype=" + tasktype;
        ApiRequest.postEncrypted(CommonUtils.wlbAccidentUrl, params, callback);
    }

    @Override
    public void queryFaultsByAlarm(String cmd, String usercode, String alarmid,
                          String page, String pagesize, StringCallback callback) {
        // Keyed by alarmid and sent to wlbFaultUrl. queryFaultsById sends id to the same
        // URL.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&alarmid=" + alarmid +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, callback);
    }

    @Override
    public void queryFaultsById(String cmd, String usercode, String id,
                         String page, String pagesize, StringCallback callback) {
        // Same as queryFaultsByAlarm with id in place of alarmid; page and pagesize are passed
        // through as given.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, callback);
    }
}
