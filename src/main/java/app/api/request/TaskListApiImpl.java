/*
 * Implements ImageCallback2 with a paged query for fly-check resources, posted to flyCheckUrl.
 * LocationApiImpl and ResourceSearchApiImpl post to the same URL.
 */
package app.api.request;

import app.callback.ImageCallback2;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskListApiImpl implements ImageCallback2 {
    @Override
    public void loadFlyCheckResources(String cmd, String userCode, String taskType, String resId,
                            String resType, String pageSize, String page, StringCallback callback) {
        String url = CommonUtils.flyCheckUrl;
         // taskType, resId and resType keep camel-case keys, while pagesize and page are
         // lowercase.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&taskType="+taskType+"&resId="+resId+
                 "&resType="+resType+"&pagesize="+pageSize+"&page="+page;

        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
