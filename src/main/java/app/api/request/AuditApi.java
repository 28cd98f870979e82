/*
 * Sends an audit result for an order task. Eleven string fields are joined into one key=value
 * string and posted encrypted to the low-net order service URL with the caller's callback.
 */
package app.api.request;

import app.callback.RemarkSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class AuditApi implements RemarkSubmitter {
    @Override
    public void submitAudit(String cmd, String usercode, String orderid, String taskid, String result, String reason, String auditperson, String orderurl, String type, String auditpersonname, String processname, StringCallback callback) {
        // Keys follow parameter order, and every value, orderurl included, is inserted as given. A
        // null becomes the text null.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid + "&taskid=" + taskid
                + "&result=" + result + "&reason=" + reason + "&auditperson=" + auditperson + "&orderurl=" + orderurl
                + "&type=" + type + "&auditpersonname=" + auditpersonname + "&processname=" + processname;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
    }
}
