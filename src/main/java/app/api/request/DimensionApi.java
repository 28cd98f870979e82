/*
 * Loads assessment history for one business type, dimension, month and organisation by posting the
 * encrypted key=value string to the assess-history-list URL.
 */
package app.api.request;

import app.callback.DeviceCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DimensionApi implements DeviceCallback {
    @Override
    public void loadAssessHistory(String usercode, String businessType, String dimension, String month, String orgId, StringCallback stringCallback) {
        // The keys businesstype and orgid are lower case despite the camel-case parameters.
        String params = "usercode=" + usercode + "&businesstype=" + businessType +  "&dimension=" + dimension
                + "&month=" + month + "&orgid=" + orgId;
        ApiRequest.postEncrypted(CommonUtils.assessHistoryListUrl, params, stringCallback);
    }
}
