package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

/**
 * downloadFile fills a File. loadOrderDetails takes Strings without one.
 */
public interface FileUploadApi {
    void downloadFile(String url, File file, StringCallback callback);
    void loadOrderDetails(String cmd, String usercode, String taskType, String orderId, StringCallback callback);
}
