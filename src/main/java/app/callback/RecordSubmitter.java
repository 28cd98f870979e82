package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * All nine values are strings, so misordered arguments still compile; keep startTime before
 * endTime.
 */
public interface RecordSubmitter {
    void submit(String userId, String taskId, String recordId, String pageIndex, String pageSize, String startTime, String endTime, String taskType, StringCallback callback);
}
