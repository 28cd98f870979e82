/*
 * Implements ContractApi with three site-check requests, each posted to patrolPlanUrl through
 * ApiRequest.postEncrypted: listing a plan's check resources, entering a site and leaving it.
 * Entering and leaving both send resourceid, lon and lat. Entering identifies the visit by id, and
 * leaving identifies it by resultid.
 */
package app.api.request;

import app.callback.ContractApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class InspectionApiImpl implements ContractApi {

    @Override
    public void loadCheckResources(String cmd, String userCode, String page, String pageSize, String planId,
                             String searchKey, String lon, String lat, String siteId,StringCallback callback) {
        String url = CommonUtils.patrolPlanUrl;
         // planId and siteId keep camel-case key names, while enterSite and leaveSite send
         // lowercase keys.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&page="+page+"&pagesize="+pageSize+
                  "&planId="+planId+"&siteId="+siteId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    /**
     * resourceId comes before id in the argument list, yet id is sent first.
     */
    @Override
    public void enterSite(String cmd, String userCode, String resourceId,String id,String lon,
                               String lat,StringCallback callback) {
        String url = CommonUtils.patrolPlanUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&id="+id+"&resourceid="+resourceId+
                  "&lon="+lon+"&lat="+lat;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }

    @Override
    public void leaveSite(String cmd, String userCode, String resourceId, String resultId, String lon, String lat, StringCallback callback) {
        String url = CommonUtils.patrolPlanUrl;
        // resultId goes out as resultid, in the position where enterSite sends id; the key order
        // is otherwise the same as enterSite's.
        String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&resultid="+resultId+"&resourceid="+resourceId+
                "&lon="+lon+"&lat="+lat;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
