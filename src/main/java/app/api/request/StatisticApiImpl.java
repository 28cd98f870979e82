/*
 * Implements ShortRecordSubmitter with one paged statistics query, posted to leaderAltUrl through
 * ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.ShortRecordSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StatisticApiImpl implements ShortRecordSubmitter {
    @Override
    public void loadLeaderStats(String cmd, String type, String page, String pageSize, String userCode, String date,
                       String regionId, StringCallback callback) {
        String url = CommonUtils.leaderAltUrl;
         // type and the paging values come before usercode here, so the keys follow the parameter
         // list rather than the cmd-then-usercode order of most other requests.
         String goalDetail = "cmd="+cmd+"&type="+type+"&page="+page+"&pagesize="+pageSize+
                 "&usercode="+userCode+"&date="+date+"&regionid="+regionId;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
