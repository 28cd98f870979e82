/*
 * Inspection requests, each starting with cmd and userCode and ending with a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface OrderApi {
    void loadTemplateSubItems(String cmd, String userCode, String code, StringCallback callback);
    void startInspection(String cmd, String userCode, String code, String resourceId, StringCallback callback);
    /**
     * lon and lat are passed as Strings, after stationId.
     */
    void reportStationLocation(String cmd, String userCode, String stationId, String lon, String lat, StringCallback callback);
    /**
     * exception and dealDetail sit between patrolResult and planId, and planId comes last.
     */
    void dealInspectionItem(String cmd, String userCode, String subItemId, String resultId, String patrolResult, String exception,
                     String dealDetail, String planId, StringCallback callback);
    /**
     * Has the same parameter list as startInspection, so swapping the two calls still compiles.
     */
    void endInspection(String cmd, String userCode, String code, String resourceId, StringCallback callback);
}
