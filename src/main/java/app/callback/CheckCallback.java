package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CheckCallback {
    /**
     * Starts with TrackCallback.uploadRecord's first six parameters, then pic and content.
     */
    void saveCheckDetail(String id, String filename, String mimeType, String target, String track, String source, String pic, String content, StringCallback callback);

    void saveCheck(String path, String ext, String length, String size, String name, StringCallback callback);
}
