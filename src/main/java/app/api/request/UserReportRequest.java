/*
 * Fetches organisation work counts and organisation, business type and region info through
 * ApiRequest.getEncryptedJson, each from its own CommonUtils URL. None of the requests sends a
 * cmd.
 */
package app.api.request;

import app.callback.PhotoApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class UserReportRequest implements PhotoApi {

    @Override
    public void loadOrgWorkNum(String usercode, String regionId, String orgId, String month, String businessType, StringCallback callback) {
        // Same keys and order as RegionMonthlyReportRequest.loadAllOrgWorkNum, but sent to
        // orgWorkNumUrl.
        String params = "usercode=" + usercode
                + "&regionId=" + regionId
                + "&orgId=" + orgId
                + "&month=" + month
                + "&businesstype=" + businessType;
        ApiRequest.getEncryptedJson(CommonUtils.orgWorkNumUrl, params, callback);
    }

    @Override
    public void loadOrgInfo(String usercode, StringCallback callback) {
        // The three info loaders send only usercode, so the URL alone selects which data comes
        // back.
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeOrgInfoUrl, params, callback);
    }

    @Override
    public void loadBusinessTypes(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeBusinessTypeUrl, params, callback);
    }

    @Override
    public void loadRegionInfo(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeRegionInfoUrl, params, callback);
    }
}
