package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * loadRationCompareByMonth and loadRationCompareByRegion share one signature, so swapping the calls still compiles.
 */
public interface ContactApi {
    void loadRationCompareByMonth(String usercode, String orgId, String month, String isclose, String businessType, StringCallback callback);
    void loadRationCompareByRegion(String usercode, String orgId, String regionId, String isclose, String businessType, StringCallback callback);
}
