/*
 * Loads a single fee-balance task by posting cmd, usercode, id and taskid through
 * ApiRequest.postEncrypted, and passes the reply to the StringCallback.
 */
package app.api.request;

import app.callback.ExportSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskIdRequest implements ExportSource {

    @Override
    public void loadFeeBalanceTask(String cmd, String usercode, String id, String taskid, StringCallback callback) {
        // Sends both id and taskid to feeBalanceUrl, the same URL used by
        // KeywordSearchRequest.searchFeeBalance.
        String params = "cmd=" + cmd +
                "&usercode=" + usercode +
                "&id=" + id +
                "&taskid=" + taskid;
        // Both id and taskid are always included; a null one is sent as the text null.
        ApiRequest.postEncrypted(CommonUtils.feeBalanceUrl, params, callback);
    }
}
