/*
 * Loads tasks for one order item by posting cmd, usercode, orderid, resid and itemid to
 * oneMeterOrderUrl through ApiRequest.postEncrypted. The reply goes to the StringCallback.
 */
package app.api.request;

import app.callback.AttachCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderItemResourceRequest implements AttachCallback {

    @Override
    public void loadOrderTasks(String cmd, String usercode, String orderid, String resid, String itemid, StringCallback callback) {
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&orderid=" + orderid +
                "&resid=" + resid +
                "&itemid=" + itemid;
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl, params, callback);
    }
}
