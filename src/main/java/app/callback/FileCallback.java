/*
 * Declares downloading a URL into a given File and loading one trouble order by orderId, both
 * answered through StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * 文件上传
 */
public interface FileCallback {

    void downloadFile(String url, File file, StringCallback callback);

    void loadTroubleOrder(String cmd, String userCode, String orderId, StringCallback callback);
}
