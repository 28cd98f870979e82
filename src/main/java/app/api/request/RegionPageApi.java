/*
 * Posts a paged list query for one region to REGION_PAGE_URL through ApiRequest.postEncrypted, and
 * the reply is delivered to the StringCallback.
 */
package app.api.request;

import app.callback.ListSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class RegionPageApi implements ListSource {
    @Override
    public void queryList(String cmd, String userCode, String page, String pageSize, String regionId, StringCallback callback) {
        // A null regionId is written as the text null rather than dropped.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&page=" + page
                + "&pagesize=" + pageSize
                + "&regionid=" + regionId;
        ApiRequest.postEncrypted(CommonUtils.REGION_PAGE_URL, data, callback);
    }

}
