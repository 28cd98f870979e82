package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceQueueSource {
    /**
     * userCode and type come before typeDate and dataType, with the callback last.
     */
    void loadStatistics(String userCode, String type, String typeDate, String dataType, StringCallback cb);
}
