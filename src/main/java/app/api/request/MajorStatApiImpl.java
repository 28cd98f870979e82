package app.api.request;

import app.callback.ImageSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MajorStatApiImpl implements ImageSubmitter {
    @Override
    public void fetchMajorStats(String cmd, String userCode, String date,
                                String officeBelongArea, String page, String pageSize,
                                String dimension, String regionId, String warnTypeDis, StringCallback callback) {
        String url = CommonUtils.leaderAltUrl;
         // officeBelongArea is sent as major and warnTypeDis as flag; the remaining keys follow
         // their parameter names.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&date="+date+"&major="+officeBelongArea+
                 "&page="+page+"&pagesize="+pageSize+"&dimension="+dimension+ "&regionid="+regionId+"&flag="+warnTypeDis;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
