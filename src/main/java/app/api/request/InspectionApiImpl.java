package app.api.request;

import app.callback.ContractApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * All three calls post to patrolPlanUrl through postEncrypted.
 */
public class InspectionApiImpl implements ContractApi {

    @Override
    public void signContract(String cmd, String userCode, String page, String pageSize, String planId,
                             String patrolState, String voice, String photoRes, String siteId,StringCallback callback) {
        String url = CommonUtils.patrolPlanUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&page="+page+"&pagesize="+pageSize+
                  "&planId="+planId+"&siteId="+siteId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    /**
     * resuid comes before uid in the argument list, yet uid is sent as id and resuid as
     * resourceid.
     */
    @Override
    public void cancelContract(String cmd, String userCode, String resuid,String uid,String vlaue1,
                               String value2,StringCallback callback) {
        String url = CommonUtils.patrolPlanUrl;
         // vlaue1 and value2 go out as lon and lat.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&id="+uid+"&resourceid="+resuid+
                  "&lon="+vlaue1+"&lat="+value2;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void signContract(String cmd, String userCode, String page, String pageSize, String planId, String siteId, StringCallback callback) {
        String url = CommonUtils.patrolPlanUrl;
        String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&resultid="+pageSize+"&resourceid="+page+
                "&lon="+planId+"&lat="+siteId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
