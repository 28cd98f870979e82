package app.callback;

import com.belnolio.common.http.StringCallback;

public interface OrderAuditApi {
    void submitAudit(String cmd, String userCode, String billId, String id, String gridId, String result, String text, String type, String diTransDevName, String userCode1, String diTransDevId, StringCallback callback);
}
