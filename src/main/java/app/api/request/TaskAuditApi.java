package app.api.request;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * Each method builds one request and reports only through the given callback.
 */
public class TaskAuditApi {
    public void submitTaskAudit(String cmd, String userCode, String orderId, String userId, String content, String time,
                                String endTime, String businessId, String type, String taskId, String srcState,
                                String dstStartTime, String dstEndTime, StringCallback callback) {
        // userId goes as taskid, content as result, time as reason, endTime as auditperson,
        // businessId as orderurl, taskId as auditpersonname, srcState as readperson, dstStartTime
        // as readpersonname and dstEndTime as processKey.
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&orderid=" + orderId +
                "&taskid=" + userId + "&result=" + content + "&reason=" + time + "&auditperson=" +
                endTime + "&orderurl=" + businessId + "&type=" + type + "&auditpersonname=" + taskId +
                "&readperson=" + srcState + "&readpersonname=" + dstStartTime + "&processKey=" + dstEndTime;
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, params, callback);
    }

    /**
     * Both queries post to workOrderUrl; only the taskName field separates them.
     */
    public void queryTaskByName(String cmd, String userCode, String boardName, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&taskName=" + boardName;
        ApiRequest.postEncrypted(CommonUtils.workOrderUrl, params, callback);
    }

    public void queryTaskByUser(String cmd, String userCode, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + userCode;
        ApiRequest.postEncrypted(CommonUtils.workOrderUrl, params, callback);
    }
}
