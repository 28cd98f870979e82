/*
 * Sends resource, plan and car sign-in results, with all four methods posting a query string to
 * RESOURCE_SIGN_URL through ApiRequest.postEncrypted. The methods differ only in which identifiers
 * and coordinates they add. None keeps state, and the answer comes back only through the
 * StringCallback.
 */
package app.api.request;

import app.callback.DangerReportRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class FieldSignApi implements DangerReportRemote {
    @Override
    public void submitResourceResult(String cmd, String userCode, String resourceId,
                                     String resultId, String lon, String lat, StringCallback callback) {
        // submitResourceResult and submitResourceById use the same key layout, except that this
        // method names the record by resultid and the other names it by id.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&resultid=" + resultId
                + "&resourceid=" + resourceId
                + "&lon=" + lon
                + "&lat=" + lat;
        ApiRequest.postEncrypted(CommonUtils.RESOURCE_SIGN_URL, data, callback);
    }

    @Override
    public void submitResourceById(String cmd, String userCode, String resourceId,
                                   String id, String lon, String lat, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&id=" + id
                + "&resourceid=" + resourceId
                + "&lon=" + lon
                + "&lat=" + lat;
        ApiRequest.postEncrypted(CommonUtils.RESOURCE_SIGN_URL, data, callback);
    }

    @Override
    public void submitPlanResult(String cmd, String userCode, String planId,
                                 String resourceId, String resultId, StringCallback callback) {
        // Unlike the other three methods, this one carries a planid and sends no lon or lat.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&planid=" + planId
                + "&resourceid=" + resourceId
                + "&resultid=" + resultId;
        ApiRequest.postEncrypted(CommonUtils.RESOURCE_SIGN_URL, data, callback);
    }

    @Override
    public void submitCarResult(String cmd, String userCode, String resultId,
                                String code, String carIds,
                                String carNos, String lat, String lon, StringCallback callback) {
        // Car ids and plate numbers arrive already joined into single strings and are sent under
        // carids and carnos. lon is written before lat, although lat comes first in the parameter
        // list.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&resultid=" + resultId
                + "&code=" + code
                + "&carids=" + carIds
                + "&carnos=" + carNos
                + "&lon=" + lon
                + "&lat=" + lat;
        ApiRequest.postEncrypted(CommonUtils.RESOURCE_SIGN_URL, data, callback);
    }
}
