/*
 * Loads yearly fee analysis through ApiRequest.getEncryptedJson rather than a post. One method
 * compares years for a region, and the other covers one month. Both filter by isclose and business
 * type.
 */
package app.api.request;

import app.callback.PairSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class RegionAccountApi implements PairSubmitter {
    @Override
    public void loadFeeYearCompare(String usercode, String regionId, String isclose, String businesstype, StringCallback callback) {
        // regionId keeps its camel-case key. loadFeeYear sends month in its place.
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeYearCompareUrl, "usercode=" + usercode
                + "&regionId=" + regionId
                + "&isclose=" + isclose
                + "&businesstype=" + businesstype, callback);
    }

    @Override
    public void loadFeeYear(String usercode, String month, String isclose, String businesstype, StringCallback callback) {
        ApiRequest.getEncryptedJson(CommonUtils.feeAnalyzeYearUrl, "usercode=" + usercode
                + "&month=" + month
                + "&isclose=" + isclose
                + "&businesstype=" + businesstype, callback);
    }
}
