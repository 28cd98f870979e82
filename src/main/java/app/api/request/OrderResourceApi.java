package app.api.request;

import app.callback.ReportRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * Posts cmd, usercode, orderid, resid and itemid to the meter order URL, like
 * OrderFeedbackApi.loadOrderTasks.
 */
public class OrderResourceApi implements ReportRemote {
    @Override
    public void loadOrderTasks(String cmd, String usercode, String orderid, String resid, String itemid, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&orderid=" + orderid
                + "&resid=" + resid
                + "&itemid=" + itemid, callback);
    }
}
