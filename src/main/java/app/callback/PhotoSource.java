package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Both pass their values as strings; loadTopStats posts to TOP_STAT_URL, loadTaskCode to TASK_CODE_URL.
 */
public interface PhotoSource {
    void loadTopStats(String cmd, String userCode, String type, String topNumber, StringCallback cb);
    void loadTaskCode(String cmd, String usercode, String taskCode, StringCallback cb);
}
