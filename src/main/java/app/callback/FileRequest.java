package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * uploadPaged takes userId, currentPage and pageSize as ints, unlike the string paging used
 * elsewhere.
 */
public interface FileRequest {
    void uploadFile(String cmd, File file, StringCallback callback);

    void uploadPaged(String cmd, String page, String url, String orderType, int userId, int currentPage, int pageSize,
                     StringCallback callback);

    void fetchFile(String cmd, String lon, String lat, String url, StringCallback callback);
}
