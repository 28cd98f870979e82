package app.callback;

import com.belnolio.common.http.StringCallback;

public interface OrderAuditApi {
    void submitAudit(String cmd, String userCode, String orderId, String taskId, String result, String reason, String auditPerson, String orderUrl, String type, String auditPersonName, String processName, StringCallback callback);
}
