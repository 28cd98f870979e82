/*
 * Posts usercode, bzid and type, encrypted, to the assess-detail-score URL, and the response goes
 * to the given callback.
 */
package app.api.request;

import app.callback.ReportRemoteV2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class BzTypeApi implements ReportRemoteV2 {
    @Override
    public void queryBzType(String usercode, String bzId, String type, StringCallback stringCallback) {
        String params = "usercode=" + usercode + "&bzid=" + bzId + "&type=" + type;
        ApiRequest.postEncrypted(CommonUtils.assessDetailScoreUrl, params, stringCallback);
    }
}
