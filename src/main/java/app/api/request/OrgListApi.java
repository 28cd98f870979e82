/*
 * Queries an organisation list, a user summary and a user profile. Unlike most request classes
 * here, none of these bodies carries a cmd key. The list is posted with ApiRequest.postEncrypted,
 * while the two user lookups go through ApiRequest.getEncryptedJson with usercode as their only
 * field.
 */
package app.api.request;

import app.callback.AssessmentRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgListApi implements AssessmentRemote {
    @Override
    public void queryOrgList(String userCode, String cityId, String orgId, String page, String pagesize, StringCallback callback) {
        String data = "usercode=" + userCode
                + "&cityid=" + cityId
                + "&orgid=" + orgId
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.ORG_LIST_URL, data, callback);
    }

    @Override
    public void queryUserSummary(String userCode, StringCallback callback) {
        String data = "usercode=" + userCode;
        // Both user lookups send the same usercode-only body and differ only in the URL.
        ApiRequest.getEncryptedJson(CommonUtils.USER_SUMMARY_URL, data, callback);
    }

    @Override
    public void queryUserProfile(String userCode, StringCallback callback) {
        String data = "usercode=" + userCode;
        ApiRequest.getEncryptedJson(CommonUtils.USER_PROFILE_URL, data, callback);
    }
}
