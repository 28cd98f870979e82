package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ScoreSubmitter {
    void submitStep(String cmd, String usercode, String step, StringCallback callback);

    void submitTaskChange(String cmd, String usercode, String id, String taskId, String nextUserId, String step, String businessType, String month, String changeId, String result, String reason, StringCallback callback);
}
