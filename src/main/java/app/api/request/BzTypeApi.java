package app.api.request;

import app.callback.ReportRemoteV2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class BzTypeApi implements ReportRemoteV2 {
    @Override
    public void queryBzType(String usercode, String id, String searchType, StringCallback stringCallback) {
        // The id argument is sent under the key bzid, and searchType under type.
        String params = "usercode=" + usercode + "&bzid=" + id + "&type=" + searchType;
        ApiRequest.postEncrypted(CommonUtils.assessDetailScoreUrl, params, stringCallback);
    }
}
