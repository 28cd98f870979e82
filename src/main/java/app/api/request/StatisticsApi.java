/*
 * Fetches statistics for a user by type and date through ApiRequest.getEncryptedJson at
 * STATISTICS_URL. The body has no cmd key.
 */
package app.api.request;

import app.callback.DeviceQueueSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StatisticsApi implements DeviceQueueSource {
    @Override
    public void loadStatistics(String userCode, String type, String typeDate,
                            String dataType, StringCallback callback) {
        // typeDate and dataType keep camel-case keys, while usercode and type are lower-case.
        String data = "usercode=" + userCode
                + "&type=" + type
                + "&typeDate=" + typeDate
                + "&dataType=" + dataType;
        ApiRequest.getEncryptedJson(CommonUtils.STATISTICS_URL, data, callback);
    }
}
