package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ScanCallback {
    void uploadFile(String path, String code, String status, StringCallback callback);

    /**
     * Same as uploadFile, with a tag argument added before the callback.
     */
    void uploadFileWithTag(String path, String code, String status, String tag, StringCallback callback);
}
