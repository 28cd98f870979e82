package app.api.request;

import app.callback.LocationCallback;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class PersonApi implements LocationCallback {
    @Override
    public void sendTextTagged(String usercode, String regionId, String org, String major, StringCallback callback) {
        ApiRequest.getEncryptedJson(
                CommonUtils.personAnalyzeDataUrl,
                "usercode=" + usercode + "&regionId=" + regionId + "&personType=" + org + "&businesstype=" + major,
                callback);
    }

    @Override
    public void sendLocation(String usercode, StringCallback callback) {
        // Uses feeBusinessTypeUrl; sendText below uses feeRegionInfoUrl with the same single
        // usercode parameter.
        ApiRequest.getEncryptedJson(
                CommonUtils.feeBusinessTypeUrl,
                "usercode=" + usercode,
                callback);
    }

    @Override
    public void sendText(String usercode, StringCallback callback) {
        // Identical to UserQueryApi.fetchFeeRegion.
        ApiRequest.getEncryptedJson(
                CommonUtils.feeRegionInfoUrl,
                "usercode=" + usercode,
                callback);
    }
}
