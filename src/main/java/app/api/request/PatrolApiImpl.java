package app.api.request;

import app.callback.PatrolApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PatrolApiImpl implements PatrolApi {
    @Override
    public void fetchPlanLines(String cmd, String userCode,String planId, String type, String filters,
                               String keyword, String descend, String sortColumns, String pageSize,
                               String page, StringCallback callback) {

        // Posted encrypted to linePatrolUrl; a null argument is sent as the text "null".
        String url = CommonUtils.linePatrolUrl;
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&planid="+planId+"&lineid="+type+"&haschecked="+filters
                 +"&state="+keyword+"&lon="+descend+"&lat="+sortColumns+"&page="+pageSize+"&pagesize="+page;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
