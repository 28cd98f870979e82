package app.api.request;

import app.callback.ListSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * A paged region query posts to REGION_PAGE_URL. All values are strings sent unchanged.
 */
public class RegionPageApi implements ListSource {
    @Override
    public void queryList(String cmd, String userCode, String regionId, String page, String pageSize, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + regionId
                + "&pagesize=" + page
                + "&regionid=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.REGION_PAGE_URL, data, callback);
    }

}
