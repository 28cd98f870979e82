package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ArchiveApi {
    /**
     * key and template sit between type and value, as in OrderApi's eight-String overload.
     */
    void archiveData(String token, String id, String name, String type, String key, String template, String value, StringCallback callback);
}
