/*
 * Loads line patrol plans page by page, filtered by line name and a position, by posting to
 * linePatrolPlanUrl.
 */
package app.api.request;

import app.callback.RouteCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class LineLocationApi implements RouteCallback {
    @Override
    public void loadLinePatrolPlans(String cmd, String usercode, String page, String pagesize, String lineName, String lon, String lat, StringCallback callback) {
        // lineName is sent under the lower-case key linename. lon and lat are strings and are
        // appended as given.
        ApiRequest.postEncrypted(CommonUtils.linePatrolPlanUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&linename=" + lineName
                + "&lon=" + lon
                + "&lat=" + lat, callback);
    }
}
