package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CheckSaveCallback {
    void saveBatch(String path, String tag, String source, String position, String province, StringCallback callback);

    void saveBatchDetail(String path, String tag, String source, String position, String province, String time, String duration, StringCallback callback);

    /**
     * Same parameters as saveBatch, which differs only by name; saveBatchDetail adds time and
     * duration.
     */
    void submitBatch(String path, String tag, String source, String position, String province, StringCallback callback);
}
