/*
 * Implements HazardRemote with one paged plan query that posts cmd, user code, page, condition,
 * location, value and plan id, encrypted, to CommonUtils.resourceUrl.
 */
package app.api.request;

import app.callback.HazardRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PlanListApiImpl implements HazardRemote {
    @Override
    public void queryPlanList(String cmd, String userCode, String planId, String condition, String curLoc,
                              String value, int pageNum, StringCallback callback) {
        // pageNum is written in decimal and page size is fixed, so pageNum 3 gives
        // "page=3&pagesize=20".
        String params = "cmd=" + cmd + "&usercode=" + userCode + "&page=" + pageNum + "&pagesize=20&condition=" + condition + "&curLoc=" + curLoc +
                "&value=" + value + "&planId=" + planId;
        // The reply reaches the caller only through callback, since the method returns nothing.
        ApiRequest.postEncrypted(CommonUtils.resourceUrl, params, callback);
    }
}
