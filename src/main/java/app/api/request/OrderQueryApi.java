/*
 * Posts a confirmation for one order, built from cmd, usercode and orderid, to ORDER_QUERY_URL
 * through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.ConfirmApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderQueryApi implements ConfirmApi {
    @Override
    public void confirm(String cmd, String userCode, String orderId, StringCallback callback) {
        // Uses the lower-case orderid key, unlike the orderId key sent by OrderFileApi.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderid=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.ORDER_QUERY_URL, data, callback);
    }
}
