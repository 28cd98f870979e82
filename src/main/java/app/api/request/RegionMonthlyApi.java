/*
 * Loads the fee unit scale for a region, month and business type by passing usercode-first pairs
 * to getEncryptedJson at feeAnalyzeUnitScaleUrl.
 */
package app.api.request;

import app.callback.ExportApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class RegionMonthlyApi implements ExportApi {
    @Override
    public void loadUnitScale(String usercode, String regionId, String month, String businesstype, StringCallback callback) {
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeUnitScaleUrl, "usercode=" + usercode
                + "&regionId=" + regionId
                + "&month=" + month
                + "&businesstype=" + businesstype, callback);
    }
}
