package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ScoreSubmitter {
    void submitStep(String cmd, String usercode, String step, StringCallback callback);

    void submitTaskChange(String cmd, String usercode, String reason, String taskId, String orderId, String changeId, String businessType, String mark, String userId, String step, String endTime, StringCallback callback);
}
