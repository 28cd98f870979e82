package app.api.request;

import app.callback.MultiCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * Overloads are told apart only by parameter count. Same-named methods post different field sets,
 * mostly to patrolPlanUrl.
 */
public class PatrolApi implements MultiCallback {
    @Override
    public void onResult(String cmd, String usercode, String id, StringCallback callback) {
        // This and the three-argument onFailure build identical bodies, so only cmd distinguishes
        // the two requests.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&templateid=" + id,
                callback);
    }

    @Override
    public void onFailure(String cmd, String usercode, String id, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&templateid=" + id,
                callback);
    }

    @Override
    public void onCancel(String cmd, String usercode, String code, String reportId1, String type, String reportId, StringCallback callback) {
        // onCancel and onSkip build the same body on patrolPlanAltUrl: reportId1 goes as resId,
        // type as resType and reportId as planId.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanAltUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&code=" + code + "&resId=" + reportId1 + "&resType=" + type + "&planId=" + reportId,
                callback);
    }

    @Override
    public void onRetry(String cmd, String usercode, String reportId2, String reportId, String patroldetail, String imageId1, StringCallback callback) {
        // exception and dealdetail are always sent with empty values, which keeps both keys
        // present in the body.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + reportId2 + "&resultid=" + reportId + "&patrolresult=" + patroldetail + "&imageid=" + imageId1 + "&exception=&dealdetail=",
                callback);
    }

    @Override
    public void onSkip(String cmd, String usercode, String code, String reportId1, String type, String reportId, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.patrolPlanAltUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&code=" + code + "&resId=" + reportId1 + "&resType=" + type + "&planId=" + reportId,
                callback);
    }

    @Override
    public void onTimeout(String cmd, String usercode, String reportId2, String reportId, String patroldetail, String imageId1, StringCallback callback) {
        // Same fields as onRetry, plus empty deviceid, devicename, devicenametype and barcode
        // keys.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + reportId2 + "&resultid=" + reportId + "&patrolresult=" + patroldetail + "&imageid=" + imageId1 + "&exception=&dealdetail=" + "&deviceid=&devicename=&devicenametype=&barcode=",
                callback);
    }

    @Override
    public void onResult(String cmd, String usercode, String sellerId, String reportId, String lon, String lat, StringCallback callback) {
        // sellerId is sent as resourceid and reportId as resultid.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&resultid=" + reportId + "&resourceid=" + sellerId + "&lon=" + lon + "&lat=" + lat,
                callback);
    }

    @Override
    public void onFailure(String cmd, String usercode, String sellerId, String code, String reportId, String reportId1, StringCallback callback) {
        // code goes as id, reportId as lon and reportId1 as lat.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&id=" + code + "&resourceid=" + sellerId + "&lon=" + reportId + "&lat=" + reportId1,
                callback);
    }

    @Override
    public void onResult(String cmd, String usercode, String reportDetailResultId, String reportId, String carids, String carnos, String lat, String lon, StringCallback callback) {
        // reportDetailResultId goes as resultid and reportId as code. lat comes before lon in the
        // signature but is appended after it.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&resultid=" + reportDetailResultId + "&code=" + reportId + "&carids=" + carids + "&carnos=" + carnos + "&lon=" + lon + "&lat=" + lat,
                callback);
    }

    @Override
    public void onFailure(String cmd, String usercode, String sellerId, String reportId1, String type, String patroldetail, String imageId1, String barcode, StringCallback callback) {
        // type, patroldetail and imageId1 fill deviceid, devicename and devicenametype in that
        // order.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&resultid=" + reportId1 + "&resourceid=" + sellerId + "&deviceid=" + type + "&devicename=" + patroldetail + "&devicenametype=" + imageId1 + "&barcode=" + barcode,
                callback);
    }

    @Override
    public void onResult(String cmd, String usercode, String reportId5, String reportId, String patroldetail, String imageId1, String resId, String resType, String attvalueAf, StringCallback callback) {
        // exception, dealdetail and the four device keys are sent empty, then resId, resType and
        // attvalueaf follow.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + reportId5 + "&resultid=" + reportId + "&patrolresult=" + patroldetail + "&imageid=" + imageId1 + "&exception=&dealdetail=&deviceid=&devicename=&devicenametype=&barcode=" + "&resId=" + resId + "&resType=" + resType + "&attvalueaf=" + attvalueAf,
                callback);
    }

    @Override
    public void onFailure(String cmd, String usercode, String reportId2, String reportId, String patroldetail, String imageId1, String resId, String resType, String attvalueAf, StringCallback callback) {
        // Like the nine-argument onResult, but without the empty device keys.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + reportId2 + "&resultid=" + reportId + "&patrolresult=" + patroldetail + "&imageid=" + imageId1 + "&exception=&dealdetail=" + "&resId=" + resId + "&resType=" + resType + "&attvalueaf=" + attvalueAf,
                callback);
    }
}
