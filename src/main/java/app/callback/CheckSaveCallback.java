package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CheckSaveCallback {
    void queryTroublesById(String cmd, String userCode, String id, String page, String pagesize, StringCallback callback);

    void loadTaskList(String cmd, String userCode, String page, String pagesize, String type, String key, String taskType, StringCallback callback);

    /**
     * Same parameter types as queryTroublesById, keyed by alarm id instead; loadTaskList adds
     * type, key and taskType.
     */
    void queryTroublesByAlarm(String cmd, String userCode, String alarmId, String page, String pagesize, StringCallback callback);
}
