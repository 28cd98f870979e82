/*
 * Builds query-style parameter strings for notice lookups and hands each one, with the caller's
 * StringCallback, to ApiRequest.postEncrypted at noticeUrl.
 */
package app.api.request;

import app.callback.RouteSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class CollectionRequest implements RouteSubmitter {

    @Override
    public void loadNotices(String cmd, String usercode, String collectflag, String title,
                       String page, String pagesize, StringCallback callback) {
        // Keys go in this order: cmd, usercode, collectflag, title, page, pagesize. A null
        // argument becomes the text null in the string.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&collectflag=" + collectflag +
                "&title=" + title +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.noticeUrl, params, callback);
    }

    @Override
    public void loadNotice(String cmd, String usercode, String id, StringCallback callback) {
        // A single-notice lookup sends only cmd, usercode and id, to the same URL as the list.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.noticeUrl, params, callback);
    }
}
