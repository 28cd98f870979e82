package app.api.request;

import app.callback.DangerEditRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgTaskApi implements DangerEditRemote {
    @Override
    public void queryTaskByUser(String cmd, String usercode, StringCallback callback) {
        // queryTaskByUser and queryTaskList send identical bodies to the same URL; only cmd tells
        // them apart.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode, callback);
    }

    @Override
    public void queryTaskList(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode, callback);
    }

    @Override
    public void submitOrgTask(String cmd, String usercode, String businesstype, String orgid, String taskName, String startDateStr, String remarks, String content, String itemJson, StringCallback callback) {
        // orgid is sent as orgId, taskName as title, startDateStr as deadline, remarks as remark,
        // content as requiredDesc, and itemJson as rationItemsJson.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&businesstype=" + businesstype
                + "&orgId=" + orgid
                + "&title=" + taskName
                + "&deadline=" + startDateStr
                + "&remark=" + remarks
                + "&requiredDesc=" + content
                + "&rationItemsJson=" + itemJson, callback);
    }
}
