package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AttachCallback {
    /**
     * Starts with path, ext, length and size like SignCallback.saveAttach, then position.
     */
    void exportAttachment(String path, String ext, String length, String size, String position, StringCallback callback);
}
