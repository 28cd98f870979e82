/*
 * Implements RefundApi with a resource-change request: the command, user code, id and business
 * type are joined into one &-separated key=value body and posted to resourceChangeUrl. The
 * caller's StringCallback goes straight to ApiRequest.postEncrypted, so the response reaches the
 * caller only through that callback.
 */
package app.api.request;

import app.callback.RefundApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class BusinessApiImpl implements RefundApi {
    @Override
    public void loadResourceChange(String cmd, String userCode, String id, String businessType, StringCallback callback) {
        String url = CommonUtils.resourceChangeUrl;
        String goalDetail = "cmd=" + cmd + "&usercode=" + userCode + "&id=" + id + "&businesstype=" + businessType;
        ApiRequest.postEncrypted(url, goalDetail, callback);
    }
}
