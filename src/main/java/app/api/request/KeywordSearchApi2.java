/*
 * Posts a paged keyword search to KEYWORD_SEARCH_URL via ApiRequest.postEncrypted, building the
 * body from the command, user code, keyword and page settings.
 */
package app.api.request;

import app.callback.RouteRemoteV2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordSearchApi2 implements RouteRemoteV2 {
    @Override
    public void searchKeyword(String cmd, String userCode, String keyword, String page,
                              String pagesize, StringCallback callback) {
        // page and pagesize are passed as strings, so the caller decides their format, e.g.
        // page=1&pagesize=20.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&keyword=" + keyword
                + "&page=" + page
                + "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.KEYWORD_SEARCH_URL, data, callback);
    }
}
