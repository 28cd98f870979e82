package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RemoteSubmitter {
    /**
     * Same six-string signature as PhotoSubmitter's longer submit overload.
     */
    void submit(String sysUserId, String sysOrgCode, String deviceType, String taskId, String deviceId, StringCallback callback);
}
