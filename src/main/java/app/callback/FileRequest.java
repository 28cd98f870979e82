package app.callback;

import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * loadInnovations takes collection, page and pageSize as ints, unlike the string paging used
 * elsewhere.
 */
public interface FileRequest {
    void downloadFile(String url, File file, StringCallback callback);

    void loadInnovations(String cmd, String usercode, String keyword, String keyType, int collection, int page, int pageSize,
                     StringCallback callback);

    void operateInnovation(String cmd, String innovationId, String commentOperating, String usercode, StringCallback callback);
}
