/*
 * Loads done and to-do order lists, choosing between the quality and fiber URLs by a title set
 * through setShowtitle. The title must be set before a load for the fiber URLs to be chosen.
 */
package app.api.request;

import app.callback.ShareApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class SkipOrderApi implements ShareApi {
    /**
     * Stays null until setShowtitle is called, and while null the quality URLs are used.
     */
    private String showtitle;

    @Override
    public void loadDoneList(String usercode, String orderCode, String page, String pagesize, StringCallback callback) {
        String url = CommonUtils.qualityDoneListUrl;
        // Comparing from the literal side avoids a NullPointerException when no title is set. Any
        // title other than this exact string keeps the quality URL.
        if ("跳纤工单".equals(showtitle)) {
            url = CommonUtils.fiberDoneListUrl;
        }
        // The form carries no cmd, only usercode, orderCode and the paging keys.
        ApiRequest.postEncrypted(url, "&usercode=" + usercode
                + "&orderCode=" + orderCode
                + "&page=" + page
                + "&pagesize=" + pagesize, callback);
    }

    @Override
    public void loadTodoList(String usercode, String orderCode, String page, String pagesize, StringCallback callback) {
        String url = CommonUtils.qualityTodoListUrl;
        // Applies the same title check as loadDoneList, but picks between the to-do URLs.
        if ("跳纤工单".equals(showtitle)) {
            url = CommonUtils.fiberTodoListUrl;
        }
        ApiRequest.postEncrypted(url, "&usercode=" + usercode
                + "&orderCode=" + orderCode
                + "&page=" + page
                + "&pagesize=" + pagesize, callback);
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }
}
