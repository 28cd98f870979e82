/*
 * Fetches ration comparison data for an organisation through ApiRequest.getEncryptedJson, either
 * for one month or for one region. The close flag and business type are sent in both cases.
 * Neither string carries a cmd; usercode comes first.
 */
package app.api.request;

import app.callback.ContactApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrgCloseStatusRequest implements ContactApi {

    @Override
    public void loadRationCompareByMonth(String usercode, String orgId, String month,
                           String isclose, String businessType, StringCallback callback) {
        // loadRationCompareByMonth filters by month, and loadRationCompareByRegion sends regionId in its place.
        String params = "usercode=" + usercode
                + "&orgId=" + orgId
                + "&month=" + month
                + "&isclose=" + isclose
                + "&businesstype=" + businessType;
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeRationCompareUrl, params, callback);
    }

    @Override
    public void loadRationCompareByRegion(String usercode, String orgId, String regionId,
                              String isclose, String businessType, StringCallback callback) {
        // Keys go in order usercode, orgId, regionId, isclose, businesstype. The key is the
        // lowercase businesstype even though the argument is businessType.
        String params = "usercode=" + usercode
                + "&orgId=" + orgId
                + "&regionId=" + regionId
                + "&isclose=" + isclose
                + "&businesstype=" + businessType;
        // This uses feeAnalyzeRationCmpUrl, a different constant from the
        // feeAnalyzeRationCompareUrl used by loadRationCompareByMonth.
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeRationCmpUrl, params, callback);
    }
}
