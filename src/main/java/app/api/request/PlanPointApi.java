/*
 * Drives plan-point patrols: it loads a plan's points, checks in at a point, sends position
 * updates, saves vehicles and commits automatic patrol results. Each method joins its arguments
 * into a query string and posts it through ApiRequest.postEncrypted, and the reply arrives only
 * via the StringCallback. Where coordinates are doubles, Java's string concatenation turns them
 * into decimal text.
 */
package app.api.request;

import app.callback.TransferSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.InspectSiteTransListBean;

/**
 * Most methods post to PLAN_POINT_URL. saveCars posts to RESOURCE_SIGN_URL.
 */
public class PlanPointApi implements TransferSource {
    @Override
    public void loadPlanPoints(String cmd, String userCode,String planId, String lineId, String page, String pagesize, String hasChecked, String state, String lon, String lat, StringCallback callback) {
        String data;
        // Paging keys come before the plan and line identifiers here. haschecked and state are
        // passed through as strings, and this method applies no filtering itself.
        data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&planid=" + planId
                + "&lineid=" + lineId
                + "&haschecked=" + hasChecked
                + "&state=" + state
                + "&lon=" + lon
                + "&lat=" + lat;
        ApiRequest.postEncrypted(CommonUtils.PLAN_POINT_URL, data, callback);
    }

    @Override
    public void checkPoint(String cmd, String userCode, String planId,
                          String lineId, String pointId, String devicesId,
                          String simId, String state,
                          double lon, double lat, StringCallback callback) {
        String data;
        // lon and lat are doubles, so they are written by Double.toString. For example, 116.4
        // stays 116.4, but 0.0005 becomes 5.0E-4. The body ends with a files key that carries no
        // value.
        data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&planid=" + planId
                + "&lineid=" + lineId
                + "&pointid=" + pointId
                + "&devicesid=" + devicesId
                + "&simid=" + simId
                + "&state=" + state
                + "&lon=" + lon
                + "&lat=" + lat
                + "&files=";
        ApiRequest.postEncrypted(CommonUtils.PLAN_POINT_URL, data, callback);
    }

    @Override
    public void sendHeartbeat(String cmd, String userCode, String planId, String lineId,
                                    String devicesId, double lon, double lat, StringCallback callback) {
        String data;
        // Unlike checkPoint, this body names no point and has no simid or state key. It ends with
        // a distance key that carries no value, whereas commitAutoPatrol sends distance filled in.
        data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&planid=" + planId
                + "&lineid=" + lineId
                + "&devicesid=" + devicesId
                + "&lon=" + lon
                + "&lat=" + lat
                + "&distance=";
        ApiRequest.postEncrypted(CommonUtils.PLAN_POINT_URL, data, callback);
    }

    @Override
    public void saveCars(String cmd, String usercode,
                                         String resultId, String code,
                                         String carIds, String carNos,
                                         double longitude, double latitude, StringCallback callback) {
        // Sends the same keys as FieldSignApi.submitCarResult but in a different order, with code
        // before resultid and carnos last. It also takes the coordinates as doubles rather than
        // strings.
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&code=" + code
                + "&resultid=" + resultId
                + "&carids=" + carIds
                + "&lon=" + longitude
                + "&lat=" + latitude
                + "&carnos=" + carNos;
        ApiRequest.postEncrypted(CommonUtils.RESOURCE_SIGN_URL, data, callback);
    }

    @Override
    public void commitAutoPatrol(String cmd, String userCode,String planId,String lineId,String pointId,String devicesId,String distance,
                                         double lon, double lat, InspectSiteTransListBean.ValueBean value, StringCallback callback) {
        // The keys match checkPoint's, except that distance takes the place of simid and state;
        // files again carries no value.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&planid=" + planId
                + "&lineid=" + lineId
                + "&pointid=" + pointId
                + "&devicesid=" + devicesId
                + "&distance=" + distance
                + "&lon=" + lon
                + "&lat=" + lat
                + "&files=";
        ApiRequest.postEncrypted(CommonUtils.PLAN_POINT_URL, data, callback);
    }
}
