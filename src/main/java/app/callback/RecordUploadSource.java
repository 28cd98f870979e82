package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordUploadSource {
    /**
     * Here token comes after checkPointId, near the end, not first as in most sources.
     */
    void uploadRecord(String region, String startTime, String endTime, String taskId, String checkPointId, String token, StringCallback cb);
}
