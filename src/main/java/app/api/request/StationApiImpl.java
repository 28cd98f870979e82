package app.api.request;

import app.callback.OrderApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * The submitOrder overloads are told apart only by how many strings they take: three, four, five
 * or eight.
 */
public class StationApiImpl implements OrderApi {

    @Override
    public void submitOrder(String cmd, String userCode, String page, String pageSize, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&code="+page+"&resourceId="+pageSize;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    /**
     * Same body shape as the four-string submitOrder, with diTransDevname sent as code and
     * orderType as resourceId.
     */
    @Override
    public void cancelOrder(String cmd, String userCode, String diTransDevname, String orderType, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&code="+diTransDevname+"&resourceId="+orderType;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    /**
     * resuid is sent as stationid, with signLon and lat as lon and lat.
     */
    @Override
    public void submitOrder(String cmd, String userCode, String resuid,
                                   String signLon, String lat, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&stationid="+resuid+"&lon="+signLon
                 +"&lat="+lat;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    /**
     * The only call here that targets wplanUrl instead of wplanPatrolUrl.
     */
    @Override
    public void submitOrder(String cmd, String userCode, String resuid, StringCallback callback) {
        String url = CommonUtils.wplanUrl;
        String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&code="+resuid;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void submitOrder(String cmd, String userCode, String code, String resourceId, String photoUris,
                            String patrolState, String signLon, String signLat, StringCallback callback) {
        String url = CommonUtils.wplanPatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&subitemid="+code+"&resultid="+resourceId
                 +"&patrolresult="+photoUris+"&exception="+patrolState+"&dealdetail="+signLon+"&planId="+signLat;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
