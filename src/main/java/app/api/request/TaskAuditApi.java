/*
 * Groups three encrypted POST calls without implementing an interface, so callers use this class
 * directly. The audit submission goes to meterOrderUrl. The two task queries go to workOrderUrl
 * and differ only in whether taskName is sent.
 */
package app.api.request;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskAuditApi {
    public void submitTaskAudit(String cmd, String userCode, String orderId, String taskId, String result, String reason,
                                String auditPerson, String orderUrl, String type, String auditPersonName, String readPerson,
                                String readPersonName, String processKey, StringCallback callback) {
        // Thirteen keys are sent. processKey keeps its camelCase key, while the rest, such as
        // auditpersonname and readpersonname, are lowercase.
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&orderid=" + orderId +
                "&taskid=" + taskId + "&result=" + result + "&reason=" + reason + "&auditperson=" +
                auditPerson + "&orderurl=" + orderUrl + "&type=" + type + "&auditpersonname=" + auditPersonName +
                "&readperson=" + readPerson + "&readpersonname=" + readPersonName + "&processKey=" + processKey;
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, params, callback);
    }

    public void queryTaskByName(String cmd, String userCode, String taskName, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&taskName=" + taskName;
        // taskName is sent under a camelCase key.
        ApiRequest.postEncrypted(CommonUtils.workOrderUrl, params, callback);
    }

    public void queryTaskByUser(String cmd, String userCode, StringCallback callback) {
        // Same request as queryTaskByName, without the taskName key.
        String params = "cmd=" + cmd + "&usercode=" + userCode;
        ApiRequest.postEncrypted(CommonUtils.workOrderUrl, params, callback);
    }
}
