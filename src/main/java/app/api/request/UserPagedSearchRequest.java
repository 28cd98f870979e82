/*
 * Posts a paged antenna order search with a filter key to antennaOrderUrl through
 * ApiRequest.postEncrypted; KeywordPageRequest builds the identical request.
 */
package app.api.request;

import app.callback.SmsApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class UserPagedSearchRequest implements SmsApi {

    @Override
    public void searchAntennaOrders(String cmd, String usercode, String page, String pagesize, String key, StringCallback callback) {
        // Keys go in order cmd, usercode, page, pagesize, key; a null key yields key=null.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&page=" + page +
                "&pagesize=" + pagesize +
                "&key=" + key;
        ApiRequest.postEncrypted(CommonUtils.antennaOrderUrl, params, callback);
    }
}
