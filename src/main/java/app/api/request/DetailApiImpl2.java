/*
 * Implements InspectionSubmitter with one call, loadNotice, which posts cmd, usercode and id to
 * CommonUtils.noticeUrl through ApiRequest.postEncrypted and passes the reply to the given
 * callback.
 */
package app.api.request;

import app.callback.InspectionSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class DetailApiImpl2 implements InspectionSubmitter {
    @Override
    public void loadNotice(String cmd, String usercode, String id, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.noticeUrl, params, callback);
    }
}
