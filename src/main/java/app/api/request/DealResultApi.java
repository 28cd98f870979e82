/*
 * Posts a processing result for an accident order, encrypted, to the accident-order-deal URL. The
 * step, result, handler and date travel as plain key=value pairs, and the reply goes to the
 * caller's callback.
 */
package app.api.request;

import app.callback.DealResultRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DealResultApi implements DealResultRemote {
    @Override
    public void submitDeal(String usercode, String id, String pid, String taskid, String dealresult,
                           String dealman, String dealdate, String remark, String dealstep,
                           String processname, StringCallback callback) {
        // id 参数会发送两次
        String params = "usercode=" + usercode + "&id=" + id + "&id=" + id
                + "&pid=" + pid + "&taskid=" + taskid + "&dealresult=" + dealresult
                + "&dealman=" + dealman + "&dealdate=" + dealdate + "&remark=" + remark
                + "&dealstep=" + dealstep + "&processname=" + processname;
        // The whole string, duplicate id included, is passed to ApiRequest.postEncrypted as built.
        ApiRequest.postEncrypted(CommonUtils.accidentOrderDealUrl, params, callback);
    }
}
