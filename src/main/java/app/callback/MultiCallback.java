/*
 * Declares twelve string-only requests, each answered through a StringCallback. They cover
 * entering and leaving a resource with coordinates, saving cars and a barcode, loading template
 * and verification data, and committing check items.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Every method takes only strings before the callback, so arguments can be mixed up without a
 * compile error.
 */
public interface MultiCallback {

    /**
     * The nine-, eight-, six- and three-string forms each come in two kinds.
     */
    void commitCheckItemsWithDeviceKeys(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, String resId, String resType, String attvalueAf, StringCallback callback);

    /**
     * Takes lat before lon, the opposite order from enterSite and leaveSite.
     */
    void saveCars(String cmd, String usercode, String resultId, String code, String carIds, String carNos, String lat, String lon, StringCallback callback);

    /**
     * Takes lon before lat, and passes resultId where enterSite passes id in the same position.
     */
    void leaveSite(String cmd, String usercode, String resourceId, String resultId, String lon, String lat, StringCallback callback);

    void loadTemplateItems(String cmd, String usercode, String templateId, StringCallback callback);

    /**
     * Has the same nine strings in the same order as commitCheckItemsWithDeviceKeys. Its first six
     * match the six-string commit forms, and resId, resType and attvalueAf are added at the end.
     */
    void commitCheckItems(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, String resId, String resType, String attvalueAf, StringCallback callback);

    void saveBarcode(String cmd, String usercode, String resourceId, String resultId, String deviceId, String deviceName, String deviceNameType, String barcode, StringCallback callback);

    void enterSite(String cmd, String usercode, String resourceId, String id, String lon, String lat, StringCallback callback);

    void loadTemplateContent(String cmd, String usercode, String templateId, StringCallback callback);

    /**
     * These exist only in the six-string form.
     */
    void loadVerificationItemDetail(String cmd, String usercode, String code, String resId, String resType, String planId, StringCallback callback);

    void commitItems(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, StringCallback callback);

    /**
     * Has the same parameter list as loadVerificationItemDetail, so only the method name tells the
     * two requests apart.
     */
    void loadVerificationDetail(String cmd, String usercode, String code, String resId, String resType, String planId, StringCallback callback);

    /**
     * Takes the same six strings as commitItems, so only the method chosen distinguishes the two.
     */
    void commitItemsWithDeviceKeys(String cmd, String usercode, String subItemId, String resultId, String patrolResult, String imageId, StringCallback callback);
}
