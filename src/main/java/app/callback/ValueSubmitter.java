package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ValueSubmitter {
    /**
     * submit and submitAlternate take identical parameters; only the method name selects which
     * call runs.
     */
    void submit(String deviceId, String taskId, String recordId, String startTime, String endTime, String value, StringCallback callback);

    void submitAlternate(String deviceId, String taskId, String recordId, String startTime, String endTime, String value, StringCallback callback);
}
