/*
 * Declares three paged queries: faults by id, accidents filtered by type, key and task type, and
 * faults by alarm id. Each passes page and pagesize as strings and answers through a
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface BatchCallback {

    void queryFaultsById(String cmd, String usercode, String id, String page, String pagesize, StringCallback callback);

    void queryAccidents(String cmd, String usercode, String page, String pagesize, String type, String key, String tasktype, StringCallback callback);

    void queryFaultsByAlarm(String cmd, String usercode, String alarmid, String page, String pagesize, StringCallback callback);
}
