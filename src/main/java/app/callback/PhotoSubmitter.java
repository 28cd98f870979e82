package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoSubmitter {
    void submit(String deviceId, String deviceType, StringCallback callback);

    /**
     * This six-string overload matches RemoteSubmitter.submit exactly, parameter for parameter.
     */
    void submit(String sysUserId, String sysOrgCode, String deviceType, String taskId, String deviceId, StringCallback callback);
}
