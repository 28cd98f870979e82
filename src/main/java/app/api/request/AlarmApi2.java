/*
 * Builds query-string bodies for task-list and trouble-order lookups and passes each one, with the
 * caller's callback, to ApiRequest.postEncrypted. The class holds no state, so calls may come in
 * any order, and every result reaches the caller only through the StringCallback.
 */
package app.api.request;

import app.callback.CheckSaveCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class AlarmApi2 implements CheckSaveCallback {
    @Override
    public void loadTaskList(String cmd, String userCode, String page, String pagesize,
                                String type, String key, String taskType, StringCallback callback) {
        // Keys are lower-case and sent in a fixed order. Each value is joined as given, so a null
        // argument turns into the text null, as in key=null.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&type=" + type
                + "&key=" + key
                + "&tasktype=" + taskType;
        ApiRequest.postEncrypted(CommonUtils.TASK_LIST_URL, data, callback);
    }

    @Override
    public void queryTroublesByAlarm(String cmd, String userCode, String alarmId, String page,
                                  String pagesize, StringCallback callback) {
        // The alarm id goes under alarmid. queryTroublesById posts to the same TROUBLE_ORDER_URL
        // but names its record under id instead.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&alarmid=" + alarmId
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    /**
     * queryTroublesById identifies the record with the key "id" and adds paging.
     */
    @Override
    public void queryTroublesById(String cmd, String userCode, String id,
                          String page, String pagesize, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&id=" + id
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }
}
