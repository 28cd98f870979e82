package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Both start with cmd and the user code; queryTaskTitle adds the title, task code, business type and creation date range.
 */
public interface DangerSubmitRemote {
    void queryTaskById(String cmd, String usercode, String id, String taskId, StringCallback stringCallback);

    void queryTaskTitle(String cmd, String usercode, String title, String taskCode, String businesstype, String createDateMin, String createDateMax, StringCallback stringCallback);
}
