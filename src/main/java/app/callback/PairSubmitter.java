/*
 * Two fee-year loads that share usercode, isclose and businesstype, and differ only in the second
 * slot: regionId in one, month in the other.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PairSubmitter {

    void loadFeeYearCompare(String usercode, String regionId, String isclose, String businesstype, StringCallback callback);

    void loadFeeYear(String usercode, String month, String isclose, String businesstype, StringCallback callback);
}
