/*
 * Reports an item's longitude and latitude for an order task and posts it through
 * ApiRequest.postEncrypted. Whether a cmd is supplied decides both the endpoint and the set of
 * keys sent.
 */
package app.api.request;

import app.callback.SubmitCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class LocationOrderRequest implements SubmitCallback {

    @Override
    public void submitItemLocation(String cmd, String usercode, String orderid, String taskid,
                         String itemid, String resid, String lon, String lat,
                         StringCallback callback) {
        // With a cmd that CommonUtils2.isNullOrEmpty accepts as non-empty, the string starts with
        // cmd and leaves out resid, e.g.
        // cmd=X&usercode=U&orderid=O&taskid=T&itemid=I&lon=..&lat=.., and goes to meterOrderUrl.
        if (!CommonUtils2.isNullOrEmpty(cmd)) {
            String params = "cmd=" + cmd +
                    "&usercode=" + usercode +
                    "&orderid=" + orderid +
                    "&taskid=" + taskid +
                    "&itemid=" + itemid +
                    "&lon=" + lon +
                    "&lat=" + lat;
            ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, params, callback);
        } else {
            // Without a cmd the request goes to the low-network order URL and carries resid instead
            String params = "usercode=" + usercode +
                    "&orderid=" + orderid +
                    "&taskid=" + taskid +
                    "&itemid=" + itemid +
                    "&resid=" + resid +
                    "&lon=" + lon +
                    "&lat=" + lat;
            ApiRequest.postEncrypted(CommonUtils.lowNetWorkOrderUrl, params, callback);
        }
    }
}
