/*
 * Implements DangerListApi with a filtered, paged danger-list query posted to leaderAltUrl. Its
 * ten string arguments become lowercase keys in one &-joined body, and the response reaches the
 * caller only through the StringCallback.
 */
package app.api.request;

import app.callback.DangerListApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DangerListApiImpl implements DangerListApi {
    @Override
    public void fetchDangerList(String cmd, String userCode, String page, String pageSize, String date,
                                   String regionId, String orgId, String codeValue,String dealState,String dangerLevel,
                                   StringCallback callback) {
        String url = CommonUtils.leaderAltUrl;
         // The key order follows the parameter order. No argument is checked here, so a null value
         // goes out as the text null.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&page="+page+"&pagesize="+pageSize+
                 "&date="+date+"&regionid="+regionId+"&orgid="+orgId+"&codevalue="+codeValue+"&dealstate="
                 +dealState+"&dangerlevel="+dangerLevel;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
