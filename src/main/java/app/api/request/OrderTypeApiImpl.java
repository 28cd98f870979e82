/*
 * Implements NearCheckItemRemote with one call that posts orderid and ordertype, plus cmd and
 * usercode, encrypted to CommonUtils.ahOrderUrl and answers through the callback.
 */
package app.api.request;

import app.callback.NearCheckItemRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderTypeApiImpl implements NearCheckItemRemote {
    @Override
    public void queryOrderType(String cmd, String userCode, String orderId, String orderType, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&orderid=" + orderId + "&ordertype=" + orderType;
        ApiRequest.postEncrypted(CommonUtils.ahOrderUrl, params, callback);
    }
}
