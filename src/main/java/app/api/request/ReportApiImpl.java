/*
 * Implements AttachmentSubmitter with a paged accident-list POST and three lookups that send only
 * usercode. The list goes through ApiRequest.postEncrypted to accidentListUrl, while org info,
 * business types and region info go through getEncryptedJson. None of these builders sends a cmd
 * key.
 */
package app.api.request;

import app.callback.AttachmentSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ReportApiImpl implements AttachmentSubmitter {
    @Override
    public void loadAccidentList(String usercode, String cityId, String businessType, String orgId, String month, String page,
                       String pageSize, StringCallback callback) {
        // Every argument is appended, so an empty filter is still sent as its key followed by =
        // with nothing after it.
        String params = "usercode=" + usercode + "&cityid=" + cityId + "&businesstype=" + businessType
                + "&orgid=" + orgId + "&month=" + month + "&page=" + page + "&pagesize=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.accidentListUrl, params, callback);
    }

    @Override
    public void loadOrgInfo(String usercode, StringCallback callback) {
        // The three lookups build the same one-key query and differ only in their endpoint.
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeOrgInfoUrl, params, callback);
    }

    @Override
    public void loadBusinessTypes(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeBusinessTypeUrl, params, callback);
    }

    /**
     * This fetches region info, unlike the accident list post above.
     */
    @Override
    public void loadRegionInfo(String usercode, StringCallback callback) {
        String params = "usercode=" + usercode;
        ApiRequest.getEncryptedJson(CommonUtils.feeRegionInfoUrl, params, callback);
    }
}
