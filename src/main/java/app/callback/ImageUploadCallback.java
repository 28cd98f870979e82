package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageUploadCallback {
    void loadAccidentToDoList(String usercode, String page, String pagesize, StringCallback callback);

    /**
     * Adds cmd before and page and pagesize after the id; argument order must
     * match.
     */
    void queryFaultsById(String cmd, String usercode, String id, String page, String pagesize, StringCallback callback);

    void queryFaultsByAlarm(String cmd, String usercode, String alarmid, String page, String pagesize, StringCallback callback);
}
