/*
 * Implements RouteSaveCallback with a single keyword search that posts keyword, businessType and
 * paging, encrypted, to CommonUtils.lowNetOrderServiceUrl and returns the reply through the
 * callback.
 */
package app.api.request;

import app.callback.RouteSaveCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordListApiImpl implements RouteSaveCallback {
    @Override
    public void searchLowNetOrders(String cmd, String usercode, String keyword, String businessType, String page,
                                String pageSize, StringCallback callback) {
        // businessType keeps its camelCase key here, unlike the lowercase paging keys.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&keyword=" + keyword + "&businessType=" + businessType
                + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.lowNetOrderServiceUrl, params, callback);
    }
}
