package app.api.request;

import app.callback.RefundApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class BusinessApiImpl implements RefundApi {
    @Override
    public void refund(String cmd, String userCode, String param1, String param2, StringCallback callback) {
        String url = CommonUtils.resourceChangeUrl;
        // param1 is sent as id and param2 as businesstype to resourceChangeUrl.
        String goalDetail = "cmd=" + cmd + "&usercode=" + userCode + "&id=" + param1 + "&businesstype=" + param2;
        ApiRequest.postEncrypted(url, goalDetail, callback);
    }
}
