package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ProfileSubmitter {

    void loadFeeProgressDetails(String userCode, String id, String businessType, String orgId, StringCallback callback);

    /**
     * Differs from loadFeeProgressDetails by one string: month, balance season and region replace id and orgId.
     */
    void loadFeeProgressMonth(String usercode, String month, String balanceSeason, String regionId, String businessType, StringCallback callback);
}
