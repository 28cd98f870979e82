package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * Same downloadFile shape as FileRequest, with loadMonthData in place of the innovation requests.
 */
public interface FileUploadRequest {
    void downloadFile(String url, File file, StringCallback callback);

    void loadMonthData(String cmd, String usercode, String id, String month, StringCallback callback);
}
