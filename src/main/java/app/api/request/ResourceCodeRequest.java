/*
 * Sends three kinds of patrol requests to wplanPatrolUrl through ApiRequest.postEncrypted. Two are
 * keyed by code and resourceId, one of them with fixed paging, and the third reports a station's
 * lon and lat. The methods share the URL but no state, and each passes its StringCallback straight
 * through.
 */
package app.api.request;

import app.callback.AttendanceSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ResourceCodeRequest implements AttendanceSubmitter {

    @Override
    public void postInspectionStep(String cmd, String usercode, String code,
                       String resourceId, StringCallback callback) {
        // Keys go in order cmd, usercode, code, resourceId, and no paging is sent.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&code=" + code +
                "&resourceId=" + resourceId;
        ApiRequest.postEncrypted(CommonUtils.wplanPatrolUrl, params, callback);
    }

    @Override
    public void postInspectionCode(String cmd, String usercode, String code,
                                String resourceId, StringCallback callback) {
        // Paging is fixed to page 1 with 100 rows. The key order differs from postInspectionStep, but the
        // values are the same.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&resourceId=" + resourceId +
                "&code=" + code +
                "&pagesize=100&page=1";
        ApiRequest.postEncrypted(CommonUtils.wplanPatrolUrl, params, callback);
    }

    @Override
    public void reportStationLocation(String cmd, String usercode, String stationId,
                       String lon, String lat, StringCallback callback) {
        // The key is the lowercase stationid although the argument is stationId. lon and lat are
        // passed as strings exactly as given.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&stationid=" + stationId +
                "&lon=" + lon +
                "&lat=" + lat;
        ApiRequest.postEncrypted(CommonUtils.wplanPatrolUrl, params, callback);
    }
}
