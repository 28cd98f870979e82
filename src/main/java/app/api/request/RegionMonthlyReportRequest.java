/*
 * Requests work counts for all organisations by sending usercode, regionId, orgId, month and
 * businesstype to allOrgWorkNumUrl through ApiRequest.getEncryptedJson.
 */
package app.api.request;

import app.callback.RemoteSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class RegionMonthlyReportRequest implements RemoteSubmitter {

    @Override
    public void loadAllOrgWorkNum(String usercode, String regionId, String orgId, String month, String businesstype, StringCallback callback) {
        // No cmd is sent. The lowercase businesstype key matches OrgCloseStatusRequest and
        // UserReportRequest.
        String params = "usercode=" + usercode
                + "&regionId=" + regionId
                + "&orgId=" + orgId
                + "&month=" + month
                + "&businesstype=" + businesstype;
        ApiRequest.getEncryptedJson(CommonUtils.allOrgWorkNumUrl, params, callback);
    }
}
