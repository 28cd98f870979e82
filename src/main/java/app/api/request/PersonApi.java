/*
 * Fetches personnel analysis data plus business type and region lists. Each uses
 * ApiRequest.getEncryptedJson rather than postEncrypted, and none of the three sends a cmd.
 */
package app.api.request;

import app.callback.LocationCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PersonApi implements LocationCallback {
    /**
     * Key casing is mixed: regionId R gives &regionId=R and personType keeps camel case, but
     * businessType B gives &businesstype=B.
     */
    @Override
    public void loadPersonAnalysis(String usercode, String regionId, String personType, String businessType, StringCallback callback) {
        ApiRequest.getEncryptedJson(
                CommonUtils.personAnalyzeDataUrl,
                "usercode=" + usercode + "&regionId=" + regionId + "&personType=" + personType + "&businesstype=" + businessType,
                callback);
    }

    @Override
    public void loadBusinessTypes(String usercode, StringCallback callback) {
        // Uses feeBusinessTypeUrl; loadRegionInfo below uses feeRegionInfoUrl with the same single
        // usercode parameter.
        ApiRequest.getEncryptedJson(
                CommonUtils.feeBusinessTypeUrl,
                "usercode=" + usercode,
                callback);
    }

    /**
     * Takes the same usercode-only query as loadBusinessTypes, so only the URL differs between the
     * two.
     */
    @Override
    public void loadRegionInfo(String usercode, StringCallback callback) {
        ApiRequest.getEncryptedJson(
                CommonUtils.feeRegionInfoUrl,
                "usercode=" + usercode,
                callback);
    }
}
