package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RemoteSubmitter {
    /**
     * Five strings, the user code first and the business type last.
     */
    void loadAllOrgWorkNum(String usercode, String regionId, String orgId, String month, String businesstype, StringCallback callback);
}
