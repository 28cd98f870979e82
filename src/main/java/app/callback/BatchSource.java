package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Every method takes cmd before usercode, then the filter and paging values.
 */
public interface BatchSource {
    void queryAccidents(String cmd, String usercode, String key, String page, String pagesize, String tasktype, StringCallback cb);
    void queryFaultsById(String cmd, String usercode, String id, String page, String pagesize, StringCallback cb);
    void queryFaultsByAlarm(String cmd, String usercode, String alarmid, String page, String pagesize, StringCallback cb);
}
