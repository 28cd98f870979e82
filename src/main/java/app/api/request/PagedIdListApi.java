package app.api.request;

import app.callback.PayCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PagedIdListApi implements PayCallback {
    @Override
    public void onResult(String cmd, String usercode, String pageindex, String pagesize, String id, StringCallback callback) {
        // pageindex is sent as page, and id comes last, after pagesize.
        ApiRequest.postEncrypted(CommonUtils.assessmentApiUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&page=" + pageindex
                + "&pagesize=" + pagesize
                + "&id=" + id, callback);
    }
}
