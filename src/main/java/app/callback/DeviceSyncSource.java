package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DeviceSyncSource {
    /**
     * usercode sits between cmd and actionId; step is passed as a string.
     */
    void submitActionStep(String cmd, String usercode, String actionId, String step, StringCallback cb);
}
