/*
 * Looks up expert scores for a task and submits a new score. Both methods build a cmd-first string
 * keyed by tasknumber and post it through ApiRequest.postEncrypted, each to its own URL.
 */
package app.api.request;

import app.callback.InvoiceApi;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskExpertScoreRequest implements InvoiceApi {

    @Override
    public void searchExpertScores(String cmd, String tasknumber, String usercode, StringCallback callback) {
        // This lookup goes to expertsSearchUrl, while the scoring request goes to
        // expertsScoreUrl.
        String params = "cmd=" + cmd +
                "&tasknumber=" + tasknumber +
                "&usercode=" + usercode;
        // The parameter order here is cmd, tasknumber, usercode, unlike the usercode-second order
        // used by most other requests.
        ApiRequest.postEncrypted(CommonUtils.expertsSearchUrl, params, callback);
    }

    @Override
    public void submitExpertScore(String cmd, String tasknumber, String dwnumber,
                             String expertnumber, String expertscore, String isresolved,
                             String usercode, StringCallback callback) {
        // In both requests usercode comes last, after the task and score fields.
        String params = "cmd=" + cmd +
                "&tasknumber=" + tasknumber +
                "&dwnumber=" + dwnumber +
                "&expertnumber=" + expertnumber +
                "&expertscore=" + expertscore +
                "&isresolved=" + isresolved +
                "&usercode=" + usercode;
        // expertscore and isresolved are sent as strings exactly as passed, for example
        // expertscore=85&isresolved=1.
        ApiRequest.postEncrypted(CommonUtils.expertsScoreUrl, params, callback);
    }
}
