/*
 * Sends the danger reporting requests: saving a full danger record with its handling details, and
 * lookups for business types, accident notices, danger descriptions and C30 types.
 * saveDangerDetail flattens a LocalDanger.Value plus separate handling arguments into one long
 * encrypted form body. The lookups each post a short body to their own CommonUtils URL. No state
 * is held, so the calls can come in any order.
 */
package app.api.request;

import app.callback.LocationReportCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalDanger;

public class DangerApi implements LocationReportCallback {
    /**
     * Fields are read straight from value, so a null value throws NullPointerException.
     * value.leverId goes out as dangerlevel, classify as orderType and regionName as regionname.
     * The dealresult, dealman, dealdate, remark and dealstep keys come from the separate
     * arguments, not from value.
     */
    @Override
    public void saveDangerDetail(
            String cmd, String usercode, LocalDanger.Value value,
            String classify,
            String regionName,
            String trsImageOrderId, String trsImageMsg,String is_trsimage_similar,
            String dealResult, String dealMan, String dealDate, String remark,String dealstep, StringCallback callback) {
        // The trailing + "" adds nothing, so the body ends with &dealstep= followed by the
        // dealstep value.
        ApiRequest.postEncrypted(CommonUtils.accidentOrderUrl,
                "cmd=" + cmd +
                        "&usercode=" + usercode +
                        "&deptPro=" + value.deptPro +
                        "&dangertype=" + value.dangertype +
                        "&dangerlevel=" + value.leverId +
                        "&dangercontent=" + value.dangercontent +
                        "&userLongtitute=" + value.userLongtitute +
                        "&userLatitute=" + value.userLatitute +
                        "&stationed=" + value.stationed +
                        "&stationname=" + value.stationname +
                        "&stationaddr=" + value.stationaddr +
                        "&stationorgid=" + value.stationorgid +
                        "&stationregionid=" + value.stationregionid +
                        "&name=" + value.name +
                        "&positionRemark=" + value.positionRemark +
                        "&accidentc30type=" + value.accidentc30type +
                        "&issolve=" + value.issolve +
                        "&orderType=" + classify +
                        "&regionname=" + regionName +
                        "&trsImageOrderId=" + trsImageOrderId +
                        "&trsImageMsg=" + trsImageMsg+
                        "&is_trsimage_similar=" + is_trsimage_similar+
                        "&dealresult="+ dealResult+
                        "&dealman="+ dealMan+
                        "&dealdate="+ dealDate+
                        "&remark="+ remark+
                        "&dealstep="+ dealstep+
                        "",
                callback);
    }

    @Override
    public void loadBusinessTypes(String cmd, String usercode, String dangertype, StringCallback callback) {
        // The body is built in four steps, each adding one pair. For cmd c and usercode u the
        // result is cmd=c&usercode=u&key=ACCIDENT_BUSINESSTYPE&isbyuser=false.
        String cmdPart = "cmd=" + cmd;
        String userPart = cmdPart + "&usercode=" + usercode;
        // The dictionary key and the isbyuser flag are fixed, so every call asks dicUrl for the
        // same dictionary and varies only by cmd and usercode.
        String keyPart = userPart + "&key=ACCIDENT_BUSINESSTYPE";
        String dangerDaset = keyPart + "&isbyuser=false";

        ApiRequest.postEncrypted(CommonUtils.dicUrl,
                dangerDaset,
                callback);
    }

    /**
     * businesstype is forwarded unchanged as the only filter besides cmd and usercode.
     */
    @Override
    public void loadAccidentNotices(String cmd, String usercode, String businesstype, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.accidentNoticeUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&businesstype=" + businesstype,
                callback);
    }

    /**
     * major and level are forwarded unchanged as the query filters for accidentQueryUrl.
     */
    @Override
    public void queryDangerDescriptions(String cmd, String usercode, String major, String level, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.accidentQueryUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&major=" + major + "&level=" + level,
                callback);
    }

    /**
     * Only cmd and usercode are sent, so the request depends on nothing else.
     */
    @Override
    public void loadC30Types(String cmd, String usercode, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.accidentAltUrl,
                "cmd=" + cmd + "&usercode=" + usercode,
                callback);
    }
}
