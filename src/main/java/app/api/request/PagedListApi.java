/*
 * Requests one page of the patrol plan list from wplanUrl as an encrypted form post.
 */
package app.api.request;

import app.callback.LoginApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PagedListApi implements LoginApi {
    /**
     * page and pagesize are strings passed through as given, so 1 and 20 give &page=1&pagesize=20.
     */
    @Override
    public void loadPatrolList(String cmd, String usercode, String page, String pagesize,StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.wplanUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&page=" + page + "&pagesize=" + pagesize,
                callback);
    }
}
