/*
 * Implements SiteInfoSource with one encrypted POST of id, content and taskid to
 * CommonUtils.wlbElectricityUrl, with content inserted into the query string as given.
 */
package app.api.request;

import app.callback.SiteInfoSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ProcessSubmitApiImpl implements SiteInfoSource {
    @Override
    public void submitSiteInfo(String cmd, String usercode, String id, String content, String taskId, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&content=" + content + "&taskid=" + taskId;
        ApiRequest.postEncrypted(CommonUtils.wlbElectricityUrl, params, callback);
    }
}
