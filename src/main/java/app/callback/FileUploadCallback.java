package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * 文件上传
 */
public interface FileUploadCallback {

    /**
     * Downloads one URL into a file, or loads the score history.
     */
    void downloadFile(String url, File file, StringCallback callback);

    void loadScoreHistory(String cmd, String usercode, String scoreType, String resId, String orderId, String pagesize, String page, StringCallback callback);
}
