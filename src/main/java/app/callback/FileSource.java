package app.callback;

import com.belnolio.common.http.StringCallback;

public interface FileSource {
    /**
     * All arguments are strings; path and pathDetail follow templateId and checkId, with the
     * callback last.
     */
    void saveFile(String token, String userId, String templateId, String checkId, String path, String pathDetail, StringCallback cb);
}
