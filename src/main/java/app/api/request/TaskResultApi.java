/*
 * Submits an audit result for a task by posting a query string to TASK_RESULT_URL through
 * ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.AvatarCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskResultApi implements AvatarCallback {
    @Override
    public void submitAudit(String cmd, String userCode, String id, String taskId,
                         String result, String reason, String orderUrl,
                         String step, StringCallback callback) {
        // orderUrl and step are sent as given under orderurl and step. A null reason is written as
        // the text null.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&id=" + id
                + "&taskid=" + taskId
                + "&result=" + result
                + "&reason=" + reason
                + "&orderurl=" + orderUrl
                + "&step=" + step;
        ApiRequest.postEncrypted(CommonUtils.TASK_RESULT_URL, data, callback);
    }
}
