package app.callback;

import com.belnolio.common.http.StringCallback;

public interface TrackCallback {
    /**
     * Same parameters as uploadRecord plus tag before the callback; keep both orders aligned.
     */
    void uploadRecordTagged(String id, String filename, String mimeType, String target, String track, String source, String province, String city, String tag, StringCallback callback);

    void uploadRecord(String id, String filename, String mimeType, String target, String track, String source, String province, String city, StringCallback callback);
}
