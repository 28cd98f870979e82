/*
 * Posts a paged query for one station and business type, encrypted, to the assessment API URL, and
 * returns the reply through the StringCallback.
 */
package app.api.request;

import app.callback.RecordRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StationBusinessApi implements RecordRemote {
    @Override
    public void queryStationBusiness(String cmd, String userCode, String stationId,
                                     String businessType, String page, String pageSize, StringCallback stringCallback) {
        // userCode and stationId are sent under the lower-case keys usercode and stationid.
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&stationid=" + stationId
                + "&businesstype=" + businessType + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, params, stringCallback);
    }
}
