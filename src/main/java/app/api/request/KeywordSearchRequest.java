/*
 * Runs four paged keyword searches. Each builds a cmd, usercode, keyword, page, pagesize string
 * and passes it to ApiRequest.postEncrypted with its own CommonUtils URL. The methods share no
 * state and can be called in any order. Each call makes one postEncrypted call, and the
 * StringCallback receives the reply.
 */
package app.api.request;

import app.callback.BalanceApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * Four keyword searches, each posting to a different URL. Only searchMeterOrders
 * sends businessType.
 */
public class KeywordSearchRequest implements BalanceApi {

    @Override
    public void searchMeterOrders(String cmd, String usercode, String keyword,
                             String businessType, String page, String pagesize,
                             StringCallback callback) {
        // businessType sits between keyword and page, e.g.
        // keyword=abc&businessType=2&page=1&pagesize=20 after the cmd and usercode pair.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&keyword=" + keyword +
                "&businessType=" + businessType +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.meterOrderUrl, params, callback);
    }

    @Override
    public void searchFeeBalance(String cmd, String usercode, String keyword,
                                String page, String pagesize, StringCallback callback) {
        // Same fields as searchMeterOrders, less businessType, but sent to feeBalanceUrl.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&keyword=" + keyword +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.feeBalanceUrl, params, callback);
    }

    @Override
    public void searchResourceChanges(String cmd, String usercode, String keyword,
                              String page, String pagesize, StringCallback callback) {
        // Builds the same string as searchFeeBalance; only the target, resourceChangeUrl, differs.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&keyword=" + keyword +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl, params, callback);
    }

    @Override
    public void searchProvinceAssess(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback) {
        // Same string again, sent to provinceAssessUrl. To change the shared key set, update all
        // four methods together.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&keyword=" + keyword +
                "&page=" + page +
                "&pagesize=" + pagesize;
        ApiRequest.postEncrypted(CommonUtils.provinceAssessUrl, params, callback);
    }
}
