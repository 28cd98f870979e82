package app.api.request;

import app.callback.DangerRemote;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class UserQueryApi implements DangerRemote {
    @Override
    public void fetchFeeRegion(String usercode, StringCallback callback) {
        // Same request as PersonApi.loadRegionInfo: an encrypted GET to feeRegionInfoUrl carrying only
        // usercode.
        ApiRequest.getEncryptedJson(
                CommonUtils.feeRegionInfoUrl,
                "usercode=" + usercode,
                callback);
    }

    @Override
    public void fetchFeeOrg(String usercode, StringCallback callback) {
        ApiRequest.getEncryptedJson(
                CommonUtils.feeOrgInfoUrl,
                "usercode=" + usercode,
                callback);

    }

    @Override
    public void fetchPersonList(String usercode, String regionId, String orgId, String userName, String personType, String page, String pageSize, StringCallback callback) {
        // Page and pagesize pass through as strings, so
        // a null one becomes the text null.
        ApiRequest.getEncryptedJson(
                CommonUtils.personListDataUrl,
                "usercode=" + usercode + "&regionId=" + regionId + "&orgId=" + orgId + "&username=" + userName + "&personType=" + personType
                        + "&page=" + page + "&pagesize=" + pageSize,
                callback);
    }
}
