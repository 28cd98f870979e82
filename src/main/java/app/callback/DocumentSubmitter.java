package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

public interface DocumentSubmitter {
    /**
     * Takes a java.io.File; submit below passes key, name and userId as strings.
     */
    void uploadFile(String userId, File uploadFile, StringCallback callback);
    void submit(String key, String name, String userId, StringCallback callback);
}
