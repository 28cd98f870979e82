/*
 * Fetches fee progress data with encrypted JSON requests: a monthly view and a details view. Each
 * builds a key=value string and hands it, with the caller's callback, to
 * ApiRequest.getEncryptedJson. Only the monthly request can add a year, and only when a balance
 * season is given.
 */
package app.api.request;

import app.callback.ProfileSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.util.Calendar;
import java.util.TimeZone;

public class BalanceApi implements ProfileSubmitter {
    @Override
    public void loadFeeProgressMonth(String usercode, String month, String balanceseason,
                       String regionid, String businesstype, StringCallback callback) {
        String params;
        // 有结算季度时附带当前年份(东八区)
        if (CommonUtils2.isNullOrEmpty((CharSequence) balanceseason)) {
            params = "usercode=" + usercode + "&month=" + month + "&balanceseason=" + balanceseason +
                    "&regionid=" + regionid + "&businesstype=" + businesstype;
        } else {
            params = "usercode=" + usercode + "&month=" + month + "&balanceseason=" + balanceseason +
                    "&regionid=" + regionid + "&businesstype=" + businesstype + "&year="
                    + Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.YEAR);
        }
        ApiRequest.getEncryptedJson(CommonUtils.feeProgressMonthUrl, params, callback);
    }

    @Override
    public void loadFeeProgressDetails(String userCode, String id, String businesstype, String orgid, StringCallback stringCallback) {
        // Uses the same transport as the monthly call but targets the details URL and never adds a
        // year.
        String params = "usercode=" + userCode + "&id=" + id + "&businesstype=" + businesstype + "&orgid=" + orgid;
        ApiRequest.getEncryptedJson(CommonUtils.feeProgressDetailsUrl, params, stringCallback);
    }

}
