package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TrackSubmitter {
    /**
     * Five strings then the callback; userTel passes as text, not a number.
     */
    void submit(String sysUserId, String appFlag, String sysOrgCode, String chargeUser, String userTel, StringCallback callback);
}
