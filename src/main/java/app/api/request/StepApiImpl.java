package app.api.request;

import app.callback.ScoreSubmitter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class StepApiImpl implements ScoreSubmitter {
    @Override
    public void submitStep(String cmd, String usercode, String step, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&step=" + step;
        // Both methods post to resourceChangeUrl.
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl, params, callback);
    }

    @Override
    public void submitTaskChange(String cmd, String usercode, String reason, String taskId, String orderId, String changeId,
                                 String businessType, String mark, String userId, String step, String endTime, StringCallback callback) {
        // reason goes as id, orderId as nextuserid, changeId as step, mark as month, userId as
        // changeid, step as result and endTime as reason.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + reason + "&taskid=" + taskId + "&nextuserid=" + orderId +
                "&step=" + changeId + "&businesstype=" + businessType + "&month=" + mark + "&changeid=" + userId +
                "&result=" + step + "&reason=" + endTime;
        ApiRequest.postEncrypted(CommonUtils.resourceChangeUrl, params, callback);
    }
}
