/*
 * Loads a total by id by posting cmd, usercode and totalid to METER_ORDER_URL through
 * ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.ShortFormSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TotalApi implements ShortFormSubmitter {
    @Override
    public void loadTotal(String cmd, String usercode, String totalId, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&totalid=" + totalId;
        // Shares METER_ORDER_URL with the meter-order requests in OrderSignApi.
        ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
    }
}
