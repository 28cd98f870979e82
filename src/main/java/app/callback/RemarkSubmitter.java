package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RemarkSubmitter {
    void submitAudit(String cmd, String usercode, String orderid, String taskid, String result, String reason, String auditperson, String orderurl, String type, String auditpersonname, String processname, StringCallback callback);
}
