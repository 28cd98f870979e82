package app.api.request;

import app.callback.SaveCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderDetailApi implements SaveCallback {
    @Override
    public void loadOrderDetail(String cmd, String userCode, String orderId, StringCallback callback) {
        // It uses the same camel-case "orderId" key as OrderFileApi.loadTroubleOrder, but posts to
        // ORDER_DETAIL_URL.
        String data = "cmd=" + cmd + "&usercode=" + userCode + "&orderId=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.ORDER_DETAIL_URL, data, callback);
    }
}
