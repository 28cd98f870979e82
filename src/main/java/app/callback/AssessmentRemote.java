package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * queryUserSummary(String, callback) and queryUserProfile(String, callback) share a shape; choose by method name, not type.
 */
public interface AssessmentRemote {
    void queryUserSummary(String userCode, StringCallback stringCallback);

    void queryOrgList(String userCode, String cityId, String orgId, String page, String pagesize, StringCallback stringCallback);

    void queryUserProfile(String userCode, StringCallback stringCallback);
}
