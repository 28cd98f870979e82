/*
 * Loads resources for a plan in two paged forms: resources to sign at, filtered by name and
 * position, and resources at plan points, filtered by type. Both build a query string and post it
 * through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.TrackCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PlanResourceApi implements TrackCallback {
    @Override
    public void loadSignResources(String cmd,String usercode,String page,String pagesize,String planId, String resName,String lon,String lat, StringCallback callback) {
        // Here the caller's pagesize is used as given, and resName is sent under resname. lon and
        // lat arrive as strings, so no number formatting happens in this method.
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&planid=" + planId
                + "&resname=" + resName
                + "&lon=" + lon
                + "&lat=" + lat;
        ApiRequest.postEncrypted(CommonUtils.RESOURCE_SIGN_URL, data, callback);
    }
    @Override
    public void loadPlanPointResources(String cmd,String userCode,String planid,String type,String page,String pageSize,String resourceName,String lon,String lat, StringCallback callback) {
        // The request always asks for 10 rows per page. Unlike loadSignResources, it posts to
        // PLAN_POINT_URL.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&planid=" + planid
                + "&type=" + type
                + "&page=" + page
                + "&pagesize=" + "10"
                + "&lon=" + lon
                + "&lat=" + lat
                + "&resourcename=" + resourceName;
        ApiRequest.postEncrypted(CommonUtils.PLAN_POINT_URL, data, callback);
    }
}
