/*
 * Loads the assessment range list for a business type, organisation, dimension and month by
 * posting to assessRangeListUrl. No cmd is sent, and usercode comes first.
 */
package app.api.request;

import app.callback.SiteSubmitSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class MonthlyDimensionApi implements SiteSubmitSource {
    @Override
    public void loadAssessRangeList(String usercode, String businesstype, String orgid, String dimension, String month, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.assessRangeListUrl, "usercode=" + usercode
                + "&businesstype=" + businesstype
                + "&orgid=" + orgid
                + "&dimension=" + dimension
                + "&month=" + month, callback);
    }
}
