/*
 * Fetches overdue poll work for a plan, and a template by code, with raw GET requests. Each
 * appends a requestrandom value to the caller's string, then prefixes the matching poll base URL.
 */
package app.api.request;

import app.callback.PushCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class DataFetchApi implements PushCallback {
    @Override
    public void fetchOverdoWork(String planId, ResponseCallback callback) {
        // Example: a/b yields a/b?requestrandom=R, while a?x=1 yields a?x=1&requestrandom=R. A
        // null planId throws NullPointerException.
        String url = planId.contains("?") ?
                (planId + "&requestrandom=" + ApiRequest.generateRequestRandom()) :
                (planId + "?requestrandom=" + ApiRequest.generateRequestRandom());
        ApiRequest.getRaw(CommonUtils.pollOverdoWorkUrl + url, callback);
    }

    @Override
    public void fetchTemplate(String code, ResponseCallback callback) {
        // Follows the same query rule as fetchOverdoWork: code t gives t?requestrandom=R and code
        // t?v=2 gives t?v=2&requestrandom=R. A null code throws NullPointerException.
        String url = code.contains("?") ?
                (code + "&requestrandom=" + ApiRequest.generateRequestRandom()) :
                (code + "?requestrandom=" + ApiRequest.generateRequestRandom());
        ApiRequest.getRaw(CommonUtils.pollTemplateUrl + url, callback);
    }

}
