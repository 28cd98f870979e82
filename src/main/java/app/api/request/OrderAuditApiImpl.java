package app.api.request;

import app.callback.OrderAuditApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderAuditApiImpl implements OrderAuditApi {

    @Override
    public void submitAudit(String cmd, String userCode, final String billId, final String id, final String gridId,
                            final String result, final String text, final String type, final String diTransDevName, final String userCode1,
                            final String diTransDevId, StringCallback callback) {
        // Posts one audit to oneMeterOrderUrl; billId is sent as orderid and id as taskid.
        String url = CommonUtils.oneMeterOrderUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&orderid="+billId+"&taskid="+id+"&result="+gridId+
                 "&reason="+result+"&auditperson="+ text+"&orderurl="+type+"&type="+diTransDevName+"&auditpersonname="
                 +userCode1+"&processname="+diTransDevId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

}
