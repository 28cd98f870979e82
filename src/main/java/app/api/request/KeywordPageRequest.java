/*
 * Posts a paged, key-filtered antenna order search to antennaOrderUrl through
 * ApiRequest.postEncrypted and leaves handling of the reply to the callback.
 */
package app.api.request;

import app.callback.ResourceRequest;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordPageRequest implements ResourceRequest {

    @Override
    public void searchAntennaOrders(String cmd, String usercode, String page, String pagesize,
                                String key, StringCallback callback) {
        // Same keys and URL as UserPagedSearchRequest.searchAntennaOrders: cmd, usercode, page, pagesize and
        // key go to antennaOrderUrl.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&page=" + page +
                "&pagesize=" + pagesize +
                "&key=" + key;
        // Here the filter goes last, after page and pagesize, and its key is key rather than
        // keyword, e.g. ...&page=1&pagesize=10&key=k.
        ApiRequest.postEncrypted(CommonUtils.antennaOrderUrl, params, callback);
    }
}
