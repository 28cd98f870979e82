/*
 * Implements OrderAuditApi with a single audit submission. Its eleven string values become
 * lowercase keys in one &-joined body, posted through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.OrderAuditApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderAuditApiImpl implements OrderAuditApi {

    @Override
    public void submitAudit(String cmd, String userCode, final String orderId, final String taskId, final String result,
                            final String reason, final String auditPerson, final String orderUrl, final String type, final String auditPersonName,
                            final String processName, StringCallback callback) {
        // Posts one audit to oneMeterOrderUrl.
        String url = CommonUtils.oneMeterOrderUrl;
         // The final modifiers only prevent reassignment inside the method. orderUrl is sent as an
         // ordinary field value and is not the request target.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&orderid="+orderId+"&taskid="+taskId+"&result="+result+
                 "&reason="+reason+"&auditperson="+ auditPerson+"&orderurl="+orderUrl+"&type="+type+"&auditpersonname="
                 +auditPersonName+"&processname="+processName;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

}
