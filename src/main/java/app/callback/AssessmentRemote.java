package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * queryUserSummary(String, callback) and queryUserProfile(String, callback) share a shape; choose by method name, not type.
 */
public interface AssessmentRemote {
    void queryUserSummary(String yhLsh, StringCallback stringCallback);

    void queryOrgList(String yhLsh, String bzfs, String khfs, String sssgkh, String khrq, StringCallback stringCallback);

    void queryUserProfile(String xmLsh, StringCallback stringCallback);
}
