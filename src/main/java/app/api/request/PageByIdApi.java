/*
 * Posts a paged query tied to one id, encrypted, to the fault URL. The id key comes after page and
 * pagesize, and the reply goes to the StringCallback.
 */
package app.api.request;

import app.callback.RouteRemote;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PageByIdApi implements RouteRemote {

    @Override
    public void queryPageById(String cmd, String usercode, String page, String pageSize, String id, StringCallback stringCallback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page
                + "&pagesize=" + pageSize + "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl, params, stringCallback);
    }
}
