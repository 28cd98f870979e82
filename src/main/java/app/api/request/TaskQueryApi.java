package app.api.request;

import app.callback.DangerSubmitRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * 任务标题查询
 */
public class TaskQueryApi implements DangerSubmitRemote {
    @Override
    public void queryTaskTitle(String cmd, String usercode, String taskname, String taskCode, String businesstype, String startTim, String endTime, StringCallback callback) {
        // taskname is sent as title. startTim and endTime bound the creation date as createDateMin
        // and createDateMax.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&title=" + taskname
                + "&taskCode=" + taskCode
                + "&businesstype=" + businesstype
                + "&createDateMin=" + startTim
                + "&createDateMax=" + endTime, callback);
    }

    @Override
    public void queryTaskById(String cmd, String usercode, String orgid, String id, StringCallback callback) {
        // orgid is sent under the key id, and id under the key taskid.
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + orgid
                + "&taskid=" + id, callback);
    }
}
