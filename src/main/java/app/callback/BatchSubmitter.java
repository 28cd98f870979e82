package app.callback;

import com.belnolio.common.http.StringCallback;

public interface BatchSubmitter {
    /**
     * travelNo and travelWeek are the only int parameters here; every other value is a String.
     */
    void submit(String userId, String name, String flag, int travelNo, int travelWeek, StringCallback callback);

    void submit(String taskId, String startTime, String endTime, String sortStatus, StringCallback callback);

    void submit(String key, String name, String userId, String orgCode, String deviceId, String deviceName, String subtypeId, String companyId, StringCallback callback);

    /**
     * Has the same signature as the eight-string submit; only the method name tells the two apart.
     */
    void submitAlternate(String key, String name, String userId, String orgCode, String deviceId, String deviceName, String subtypeId, String companyId, StringCallback callback);
}
