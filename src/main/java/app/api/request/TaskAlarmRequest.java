/*
 * Queries accident and fault records. Accidents go to wlbAccidentUrl with a key and task type;
 * faults go to wlbFaultUrl, keyed either by alarmid or by id. Each method builds one parameter
 * string and passes it with the callback to ApiRequest.postEncrypted, and nothing is stored
 * between calls.
 */
package app.api.request;

import app.callback.BatchSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskAlarmRequest implements BatchSource {

    @Override
    public void queryAccidents(String cmd, String usercode, String key,
                                    String page, String pagesize, String tasktype,
                                    StringCallback callback) {
        // Here key comes before page and pagesize, and tasktype comes last, e.g.
        // ...&key=k&page=1&pagesize=10&tasktype=t.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&key=" + key +
                "&page=" + page +
                "&pagesize=" + pagesize +
                "&tasktype=" + tasktype;
        ApiRequest.postEncrypted(CommonUtils.wlbAccidentUrl, params, callback);
    }

    @Override
    public void queryFaultsByAlarm(String cmd, String usercode, String alarmid,
                                 String page, String pagesize, StringCallback callback) {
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
        // Identical to queryFaultsByAlarm except that the lookup key is id instead of alarmid, so
        // a change to one shape usually belongs in both.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, callback);
    }
}
