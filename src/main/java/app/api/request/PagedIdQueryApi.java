/*
 * Queries complaints by id and page at groupAhComplainUrl. ListingPageApi sends the same keys, in
 * the same order, to wlbAhComplainUrl.
 */
package app.api.request;

import app.callback.ImageCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PagedIdQueryApi implements ImageCallback {
    @Override
    public void queryComplaints(String cmd, String usercode, String id, String page, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.groupAhComplainUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id
                + "&page=" + page, callback);
    }
}
