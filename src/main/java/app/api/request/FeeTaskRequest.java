/*
 * Sends fee-balance task requests to feeBalanceAltUrl through ApiRequest.postEncrypted. The two
 * methods take the same arguments and build the same string, so they produce identical requests.
 */
package app.api.request;

import app.callback.ValueSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class FeeTaskRequest implements ValueSubmitter {

    @Override
    public void submit(String cmd, String usercode, String id,
                       String taskid, String businessType, String feeType,
                       StringCallback callback) {
        // Keys go in order cmd, usercode, id, taskid, businessType, feeType, and each value is
        // appended as given.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id +
                "&taskid=" + taskid +
                "&businessType=" + businessType +
                "&feeType=" + feeType;
        ApiRequest.postEncrypted(CommonUtils.feeBalanceAltUrl, params, callback);
    }

    @Override
    public void submitAlternate(String cmd, String usercode, String id,
                                String taskid, String businessType, String feeType,
                                StringCallback callback) {
        // Same keys, order and URL as submit; only the interface method that is called differs.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id +
                "&taskid=" + taskid +
                "&businessType=" + businessType +
                "&feeType=" + feeType;
        ApiRequest.postEncrypted(CommonUtils.feeBalanceAltUrl, params, callback);
    }
}
