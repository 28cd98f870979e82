/*
 * Runs a paged keyword search for resource changes as one encrypted POST, returning the reply
 * through the callback.
 */
package app.api.request;

import app.callback.MediaShareCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordSearchApi implements MediaShareCallback {
    /**
     * page and pagesize are strings, so page "2" and pagesize "15" add &page=2&pagesize=15 after
     * the keyword.
     */
    @Override
    public void searchResourceChanges(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback) {
        // Posted on the same resourceChangeUrl as
        // TaskChangeApi.
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&keyword=" + keyword + "&page=" + page + "&pagesize=" + pagesize,
                callback);
    }
}
