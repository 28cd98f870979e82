/*
 * Pages through assessment records for one id by posting cmd, usercode, page, pagesize and id to
 * assessmentApiUrl.
 */
package app.api.request;

import app.callback.PayCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PagedIdListApi implements PayCallback {
    /**
     * StationPagedApi posts to the same URL but puts its id before the paging keys.
     */
    @Override
    public void queryAssessmentPage(String cmd, String usercode, String page, String pagesize, String id, StringCallback callback) {
        // id comes last, after pagesize.
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&page=" + page
                + "&pagesize=" + pagesize
                + "&id=" + id, callback);
    }
}
