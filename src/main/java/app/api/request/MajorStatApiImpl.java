/*
 * Implements ImageSubmitter with one statistics query to leaderAltUrl. DangerListApiImpl and
 * StatisticApiImpl post to the same URL, so the cmd value and the set of keys are what differ
 * between these requests.
 */
package app.api.request;

import app.callback.ImageSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MajorStatApiImpl implements ImageSubmitter {
    @Override
    public void fetchMajorStats(String cmd, String userCode, String date,
                                String major, String page, String pageSize,
                                String dimension, String regionId, String flag, StringCallback callback) {
        String url = CommonUtils.leaderAltUrl;
         // The keys follow the parameter names.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&date="+date+"&major="+major+
                 "&page="+page+"&pagesize="+pageSize+"&dimension="+dimension+ "&regionid="+regionId+"&flag="+flag;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
