/*
 * Two fee-analysis requests with identical parameter types, so swapping the calls still compiles;
 * one takes regionId where the other takes month.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TransferApi {
    void loadFeeAnalysisCompare(String usercode, String orgId, String regionId, String isclose, String businessType, StringCallback callback);
    void loadFeeAnalysis(String usercode, String orgId, String month, String isclose, String businessType, StringCallback callback);
}
