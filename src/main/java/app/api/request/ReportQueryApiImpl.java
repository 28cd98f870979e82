/*
 * Implements FileCallback2 with a paged patrol-list POST and three usercode-only reads of region,
 * org and business-type data. These reads use the same endpoints as the methods of the same names
 * in ReportApiImpl and StatisticsApiImpl.
 */
package app.api.request;

import app.callback.FileCallback2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ReportQueryApiImpl implements FileCallback2 {
    @Override
    public void loadPatrolList(String usercode, String cityId, String businessType, String orgId, String month, String page,
                             String pageSize, StringCallback callback) {
        // Same keys as ReportApiImpl.submit and StatisticsApiImpl.loadFaultList; this one posts to
        // patrolListUrl.
        String params = "usercode=" + usercode + "&cityid=" + cityId + "&businesstype=" + businessType
                + "&orgid=" + orgId + "&month=" + month + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.patrolListUrl, params, callback);
    }

    @Override
    public void loadRegionInfo(String usercode, StringCallback callback) {
        // The region, org and business-type lookups use getEncryptedJson, while the patrol list
        // uses postEncrypted.
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeRegionInfoUrl, params, callback);
    }

    @Override
    public void loadOrgInfo(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        // usercode is the only key, so a null usercode is sent as the text null.
        ApiRequest.getEncryptedJson(CommonUtils.feeOrgInfoUrl, params, callback);
    }

    @Override
    public void loadBusinessTypes(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        // No result is kept between calls, so each call issues a fresh request.
        ApiRequest.getEncryptedJson(CommonUtils.feeBusinessTypeUrl, params, callback);
    }
}
