package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ProfileSubmitter {

    void submit(String appId, String version, String sysUserId, String userTel, StringCallback callback);

    /**
     * Differs from the other overload by one string, sysOrgCode and dept replacing userTel.
     */
    void submit(String appId, String version, String sysUserId, String sysOrgCode, String dept, StringCallback callback);
}
