package app.callback;

import com.belnolio.common.http.StringCallback;

public interface FullRecordSubmitter {
    /**
     * pageIndex and pageSize are strings here, so callers must format page numbers themselves.
     */
    void submit(String userId, String deviceId, String taskId, String queryInfo, String status, String pageIndex, String pageSize, StringCallback callback);
}
