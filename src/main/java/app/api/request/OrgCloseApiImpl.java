/*
 * Implements TransferApi with two fee-analysis reads sent through ApiRequest.getEncryptedJson
 * rather than postEncrypted, and without a cmd key. The two reads differ only in their endpoint
 * and in sending regionId versus month.
 */
package app.api.request;

import app.callback.TransferApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgCloseApiImpl implements TransferApi {
    @Override
    public void loadFeeAnalysisCompare(String usercode, String orgId, String regionId, String isclose, String businessType, StringCallback callback) {
        // orgId and regionId keep camelCase keys, while businesstype is lowercase.
        String params = "usercode=" + usercode + "&orgId=" + orgId + "&regionId=" + regionId +
                "&isclose=" + isclose + "&businesstype=" + businessType;
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeAllCompareUrl, params, callback);
    }

    @Override
    public void loadFeeAnalysis(String usercode, String orgId, String month, String isclose, String businessType, StringCallback callback) {
        String params = "usercode=" + usercode + "&orgId=" + orgId + "&month=" + month +
                "&isclose=" + isclose + "&businesstype=" + businessType;
        // This read goes to feeAnalyzeAllUrl, the non-compare counterpart of the URL above.
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeAllUrl, params, callback);
    }
}
