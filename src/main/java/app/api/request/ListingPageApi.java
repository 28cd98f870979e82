/*
 * Queries complaints by id and page by posting to wlbAhComplainUrl. PagedIdQueryApi sends the same
 * form to groupAhComplainUrl.
 */
package app.api.request;

import app.callback.ImageCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ListingPageApi implements ImageCallback {
    @Override
    public void queryComplaints(String cmd, String usercode, String id, String page, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.wlbAhComplainUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id
                + "&page=" + page, callback);
    }
}
