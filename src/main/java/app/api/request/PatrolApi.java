/*
 * Drives the patrol inspection flow against two endpoints. patrolPlanUrl serves templates, site
 * entry and exit, item commits, and car and barcode saves; patrolPlanAltUrl serves the
 * verification detail lookups. Every method turns its arguments into one encrypted form string and
 * hands it, with the callback, to ApiRequest.postEncrypted. The class keeps no state, so call
 * order is left to the caller. The four commit variants share most keys and differ in a set of
 * fixed empty device keys and in a resId, resType, attvalueaf triple.
 */
package app.api.request;

import app.callback.MultiCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PatrolApi implements MultiCallback {
    /**
     * templateId is sent under the lowercase key templateid.
     */
    @Override
    public void loadTemplateItems(String cmd, String usercode, String templateId, StringCallback callback) {
        // This and loadTemplateContent build identical bodies, so only cmd distinguishes
        // the two requests.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&templateid=" + templateId,
                callback);
    }

    /**
     * Posts to patrolPlanUrl, the same URL as loadTemplateItems.
     */
    @Override
    public void loadTemplateContent(String cmd, String usercode, String templateId, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&templateid=" + templateId,
                callback);
    }

    /**
     * Keys here keep mixed case (resId, resType, planId), unlike the lowercase subitemid and
     * resultid of the commit methods.
     */
    @Override
    public void loadVerificationItemDetail(String cmd, String usercode, String code, String resId, String resType, String planId, StringCallback callback) {
        // loadVerificationItemDetail and loadVerificationDetail build the same body on
        // patrolPlanAltUrl.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanAltUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&code=" + code + "&resId=" + resId + "&resType=" + resType + "&planId=" + planId,
                callback);
    }

    /**
     * exception and dealdetail are always sent with empty values. imageId is inserted unchanged,
     * so passing null sends the text null.
     */
    @Override
    public void commitItems(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + subItemId + "&resultid=" + resultId + "&patrolresult=" + patrolResult + "&imageid=" + imageId + "&exception=&dealdetail=",
                callback);
    }

    /**
     * code, resId, resType and planId are each concatenated whatever their value, so a null one
     * becomes the text null.
     */
    @Override
    public void loadVerificationDetail(String cmd, String usercode, String code, String resId, String resType, String planId, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.patrolPlanAltUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&code=" + code + "&resId=" + resId + "&resType=" + resType + "&planId=" + planId,
                callback);
    }

    /**
     * The empty keys follow dealdetail in this order: deviceid, devicename, devicenametype,
     * barcode.
     */
    @Override
    public void commitItemsWithDeviceKeys(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, StringCallback callback) {
        // Same fields as commitItems, plus empty deviceid, devicename, devicenametype and barcode
        // keys.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + subItemId + "&resultid=" + resultId + "&patrolresult=" + patrolResult + "&imageid=" + imageId + "&exception=&dealdetail=" + "&deviceid=&devicename=&devicenametype=&barcode=",
                callback);
    }

    /**
     * lon and lat are strings, so their format is whatever the caller supplies; nothing is parsed
     * or checked.
     */
    @Override
    public void leaveSite(String cmd, String usercode, String resourceId, String resultId, String lon, String lat, StringCallback callback) {
        // resourceId is sent after resultId.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&resultid=" + resultId + "&resourceid=" + resourceId + "&lon=" + lon + "&lat=" + lat,
                callback);
    }

    /**
     * enterSite sends id where leaveSite sends resultid; the resourceid, lon and lat keys match.
     */
    @Override
    public void enterSite(String cmd, String usercode, String resourceId, String id, String lon, String lat, StringCallback callback) {
        // id is sent before resourceId.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&resourceid=" + resourceId + "&lon=" + lon + "&lat=" + lat,
                callback);
    }

    /**
     * carIds and carNos go out as single strings. The body also carries code, which enterSite and
     * leaveSite do not send.
     */
    @Override
    public void saveCars(String cmd, String usercode, String resultId, String code, String carIds, String carNos, String lat, String lon, StringCallback callback) {
        // lat comes before lon in the signature but is appended after it.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&resultid=" + resultId + "&code=" + code + "&carids=" + carIds + "&carnos=" + carNos + "&lon=" + lon + "&lat=" + lat,
                callback);
    }

    /**
     * deviceId, deviceName, deviceNameType and barcode fill the same four keys that the
     * WithDeviceKeys commit variants send empty.
     */
    @Override
    public void saveBarcode(String cmd, String usercode, String resourceId, String resultId, String deviceId, String deviceName, String deviceNameType, String barcode, StringCallback callback) {
        // resultId is sent before resourceId.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&resultid=" + resultId + "&resourceid=" + resourceId + "&deviceid=" + deviceId + "&devicename=" + deviceName + "&devicenametype=" + deviceNameType + "&barcode=" + barcode,
                callback);
    }

    /**
     * The body is commitItemsWithDeviceKeys' body plus resId, resType and attvalueaf. attvalueAf
     * is sent under the lowercase key attvalueaf.
     */
    @Override
    public void commitCheckItemsWithDeviceKeys(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, String resId, String resType, String attvalueAf, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + subItemId + "&resultid=" + resultId + "&patrolresult=" + patrolResult + "&imageid=" + imageId + "&exception=&dealdetail=&deviceid=&devicename=&devicenametype=&barcode=" + "&resId=" + resId + "&resType=" + resType + "&attvalueaf=" + attvalueAf,
                callback);
    }

    /**
     * The resId, resType, attvalueaf triple is appended right after the empty dealdetail.
     */
    @Override
    public void commitCheckItems(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, String resId, String resType, String attvalueAf, StringCallback callback) {
        // Like commitCheckItemsWithDeviceKeys, but without the empty device keys.
        ApiRequest.postEncrypted(CommonUtils.patrolPlanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&subitemid=" + subItemId + "&resultid=" + resultId + "&patrolresult=" + patrolResult + "&imageid=" + imageId + "&exception=&dealdetail=" + "&resId=" + resId + "&resType=" + resType + "&attvalueaf=" + attvalueAf,
                callback);
    }
}
