package app.api.request;

import app.callback.ImageCallback2;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskListApiImpl implements ImageCallback2 {
    @Override
    public void uploadPhoto(String cmd, String userCode, String matchResType, String buildCode,
                            String buildType, String pageSize, String page, StringCallback callback) {
        String url = CommonUtils.flyCheckUrl;
         // Parameters go out under the server's key names: matchResType as taskType, buildCode as
         // resId, and buildType as resType.
         String goalDetail = "cmd="+cmd+"&usercode="+userCode+"&taskType="+matchResType+"&resId="+buildCode+
                 "&resType="+buildType+"&pagesize="+pageSize+"&page="+page;

        // Posted encrypted to flyCheckUrl; the reply goes to callback.
        ApiRequest.postEncrypted(url,goalDetail,callback);
    }
}
