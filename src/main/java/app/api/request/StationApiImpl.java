/*
 * Implements OrderApi with five station-inspection requests, each building an &-joined body and
 * posting it with the caller's StringCallback through ApiRequest.postEncrypted. Four of them go to
 * wplanPatrolUrl: starting an inspection, ending it, reporting a station's location and handling
 * one inspection item. Loading a template's sub-items goes to wplanUrl instead. startInspection
 * and endInspection send identical keys, so the cmd value is what separates them.
 */
package app.api.request;

import app.callback.OrderApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StationApiImpl implements OrderApi {

    @Override
    public void startInspection(String cmd, String userCode, String code, String resourceId, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&code="+code+"&resourceId="+resourceId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    /**
     * Same body shape as startInspection, with code and
     * resourceId.
     */
    @Override
    public void endInspection(String cmd, String userCode, String code, String resourceId, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&code="+code+"&resourceId="+resourceId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    /**
     * stationId is sent as stationid, with lon and lat.
     */
    @Override
    public void reportStationLocation(String cmd, String userCode, String stationId,
                                   String lon, String lat, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&stationid="+stationId+"&lon="+lon
                 +"&lat="+lat;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void loadTemplateSubItems(String cmd, String userCode, String code, StringCallback callback) {
        // This is the only request here that uses wplanUrl, and it sends nothing besides cmd,
        // usercode and the template code.
        String url = CommonUtils.wplanUrl;
        String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&code="+code;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void dealInspectionItem(String cmd, String userCode, String subItemId, String resultId, String patrolResult,
                            String exception, String dealDetail, String planId, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         // planId keeps camel case while the other item keys are lowercase. exception and
         // dealDetail are free values, appended as they are.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&subitemid="+subItemId+"&resultid="+resultId
                 +"&patrolresult="+patrolResult+"&exception="+exception+"&dealdetail="+dealDetail+"&planId="+planId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
