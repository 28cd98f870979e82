/*
 * Implements PatrolApi with one paged query for a plan's lines, posted to linePatrolUrl through
 * ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.PatrolApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PatrolApiImpl implements PatrolApi {
    @Override
    public void fetchPlanLines(String cmd, String userCode,String planId, String lineId, String hasChecked,
                               String state, String lon, String lat, String page,
                               String pageSize, StringCallback callback) {

        String url = CommonUtils.linePatrolUrl;
         // All ten values are strings, so callers format numbers, flags and coordinates
         // themselves. Each value is appended as it is, in parameter order.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&planid="+planId+"&lineid="+lineId+"&haschecked="+hasChecked
                 +"&state="+state+"&lon="+lon+"&lat="+lat+"&page="+page+"&pagesize="+pageSize;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
