package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

/**
 * uploadFile sends a File. uploadFields takes descriptive Strings without one.
 */
public interface FileUploadApi {
    void uploadFile(String token, File file, StringCallback callback);
    void uploadFields(String token, String id, String name, String type, StringCallback callback);
}
