/*
 * Implements SyncCallback with a paged fault-list POST to faultListUrl and three usercode-only
 * lookups. The lookups use getEncryptedJson against the same fee org, business-type and region
 * URLs as ReportApiImpl and ReportQueryApiImpl, so the three classes differ mainly in which list
 * endpoint they post to.
 */
package app.api.request;

import app.callback.SyncCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StatisticsApiImpl implements SyncCallback {
    @Override
    public void loadFaultList(String usercode, String cityId, String businessType, String orgId, String month, String page,
                         String pageSize, StringCallback callback) {
        // The keys and their order match ReportApiImpl.loadAccidentList; only the URL differs.
        String params = "usercode=" + usercode + "&cityid=" + cityId + "&businesstype=" + businessType
                + "&orgid=" + orgId + "&month=" + month + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.faultListUrl, params, callback);
    }

    @Override
    public void loadOrgInfo(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        // Each lookup rebuilds the same one-key string, and no result is cached between calls.
        ApiRequest.getEncryptedJson(CommonUtils.feeOrgInfoUrl, params, callback);
    }

    @Override
    public void loadBusinessTypes(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeBusinessTypeUrl, params, callback);
    }

    /**
     * loadRegionInfo reads region info, while loadFaultList posts the
     * fault list.
     */
    @Override
    public void loadRegionInfo(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeRegionInfoUrl, params, callback);
    }
}
