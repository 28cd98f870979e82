package app.api.request;

import app.callback.TransferApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgCloseApiImpl implements TransferApi {
    @Override
    public void transferIn(String usercode, String money, String orderId, String code, String cancel, StringCallback callback) {
        // money is sent as orgId, orderId as regionId, code as isclose and cancel as businesstype.
        String params = "usercode=" + usercode + "&orgId=" + money + "&regionId=" + orderId +
                "&isclose=" + code + "&businesstype=" + cancel;
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeAllCompareUrl, params, callback);
    }

    @Override
    public void transferOut(String usercode, String month, String orgId, String code, String date, StringCallback callback) {
        // Here the month argument fills orgId, the orgId argument fills month, and date goes as
        // businesstype.
        String params = "usercode=" + usercode + "&orgId=" + month + "&month=" + orgId +
                "&isclose=" + code + "&businesstype=" + date;
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeAllUrl, params, callback);
    }
}
