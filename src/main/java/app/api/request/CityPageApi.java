/*
 * Requests a page of assessment detail rows for a city and month by posting the encrypted
 * key=value string to the assess-detail-list URL.
 */
package app.api.request;

import app.callback.ShareCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CityPageApi implements ShareCallback {
    @Override
    public void loadAssessDetailList(String usercode, String cityId, String page, String pageSize, String month, StringCallback stringCallback) {
        // Keys are lower case (cityid, pagesize), whatever the Java parameter names are.
        String params = "usercode=" + usercode + "&cityid=" + cityId + "&page=" + page
                + "&pagesize=" + pageSize + "&month=" + month;
        ApiRequest.postEncrypted(CommonUtils.assessDetailListUrl, params, stringCallback);
    }
}
