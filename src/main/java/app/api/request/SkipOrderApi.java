package app.api.request;

import app.callback.ShareApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * showtitle selects the URL. It stays null until setShowtitle is called, and while null both
 * methods use the quality URLs.
 */
public class SkipOrderApi implements ShareApi {
    private String showtitle;

    @Override
    public void shareContent(String usercode, String orderCode, String currentpage, String pagesize, StringCallback callback) {
        String jailbreaking = CommonUtils.qualityDoneListUrl;
        // Only an exact match of this title switches to the fiber done list. Calling equals on the
        // literal is null-safe.
        if ("跳纤工单".equals(showtitle)) {
            jailbreaking = CommonUtils.fiberDoneListUrl;
        }
        ApiRequest.postEncrypted(jailbreaking, "&usercode=" + usercode
                + "&orderCode=" + orderCode
                + "&page=" + currentpage
                + "&pagesize=" + pagesize, callback);
    }

    @Override
    public void shareLink(String usercode, String orderCode, String currentpage, String pagesize, StringCallback callback) {
        String jailbreaking = CommonUtils.qualityTodoListUrl;
        if ("跳纤工单".equals(showtitle)) {
            jailbreaking = CommonUtils.fiberTodoListUrl;
        }
        ApiRequest.postEncrypted(jailbreaking, "&usercode=" + usercode
                + "&orderCode=" + orderCode
                + "&page=" + currentpage
                + "&pagesize=" + pagesize, callback);
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }
}
