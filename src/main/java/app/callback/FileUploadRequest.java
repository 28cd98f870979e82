package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * Same uploadFile and fetchFile shapes as FileRequest, without uploadPaged.
 */
public interface FileUploadRequest {
    void uploadFile(String cmd, File file, StringCallback callback);

    void fetchFile(String cmd, String lon, String lat, String url, StringCallback callback);
}
