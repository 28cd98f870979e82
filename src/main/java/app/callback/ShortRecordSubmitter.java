package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Every value is a String, including pageIndex and pageSize, so callers must format numbers
 * themselves.
 */
public interface ShortRecordSubmitter {
    void submit(String userId, String taskId, String recordId, String pageIndex, String pageSize, String taskType, String sortOrder, StringCallback callback);
}
