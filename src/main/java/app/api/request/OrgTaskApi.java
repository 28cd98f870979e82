/*
 * Queries and creates organisation tasks at the meter order URL. The two queries send identical
 * cmd and usercode forms, so only the caller's cmd tells them apart. submitOrgTask adds the
 * business type, org id, title, deadline, remarks and ration items.
 */
package app.api.request;

import app.callback.DangerEditRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgTaskApi implements DangerEditRemote {
    @Override
    public void queryTaskByUser(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode, callback);
    }

    @Override
    public void queryTaskList(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode, callback);
    }

    @Override
    public void submitOrgTask(String cmd, String usercode, String businesstype, String orgId, String title, String deadline, String remark, String requiredDesc, String rationItemsJson, StringCallback callback) {
        // orgId keeps its camel-case key, unlike businesstype. rationItemsJson is appended
        // unchanged, so its text must already be in the form the server reads.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&businesstype=" + businesstype
                + "&orgId=" + orgId
                + "&title=" + title
                + "&deadline=" + deadline
                + "&remark=" + remark
                + "&requiredDesc=" + requiredDesc
                + "&rationItemsJson=" + rationItemsJson, callback);
    }
}
