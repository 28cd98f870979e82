/*
 * Carries out the SaveSource search by posting cmd, usercode, keyword, businessType and the paging
 * fields to oneMeterOrderUrl through ApiRequest.postEncrypted, and hands the response to the given
 * StringCallback.
 */
package app.api.request;

import app.callback.SaveSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class KeywordBusinessRequest implements SaveSource {

    @Override
    public void searchOneMeterOrders(String cmd, String usercode, String keyword,
                                  String businessType, String page, String pagesize,
                                  StringCallback callback) {
        // Same fields as KeywordSearchRequest.searchMeterOrders, but posted to
        // oneMeterOrderUrl. KeywordBusinessAltRequest sends an identical request.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&keyword=" + keyword +
                "&businessType=" + businessType +
                "&page=" + page +
                "&pagesize=" + pagesize;
        // No value is checked, so a null argument is joined as the text null, for example
        // keyword=null.
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl, params, callback);
    }
}
