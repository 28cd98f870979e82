/*
 * Implements ScoreSubmitter with two encrypted POSTs to CommonUtils.resourceChangeUrl. One carries
 * only a step value, and the fuller one adds ids, the next user, business type, month, change id,
 * result and reason.
 */
package app.api.request;

import app.callback.ScoreSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StepApiImpl implements ScoreSubmitter {
    @Override
    public void submitStep(String cmd, String usercode, String step, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&step=" + step;
        // Shares its endpoint with submitTaskChange below.
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl, params, callback);
    }

    @Override
    public void submitTaskChange(String cmd, String usercode, String id, String taskId, String nextUserId, String step,
                                 String businessType, String month, String changeId, String result, String reason, StringCallback callback) {
        // Parameter names map to lowercase keys, so nextUserId becomes nextuserid and changeId
        // becomes changeid.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&taskid=" + taskId + "&nextuserid=" + nextUserId +
                "&step=" + step + "&businesstype=" + businessType + "&month=" + month + "&changeid=" + changeId +
                "&result=" + result + "&reason=" + reason;
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl, params, callback);
    }
}
