package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

public interface MediaApi {
    void uploadMedia(String token, String id, String name, StringCallback callback);
    void uploadMedia(String token, String id, String name, String type, StringCallback callback);
    void uploadMedia(String token, String id, String name, String type, String remark, String path, String key, String value, StringCallback callback);
    /**
     * Extends the eight-String overload with status and category, placed just before the callback.
     */
    void uploadMedia(String token, String id, String name, String type, String remark, String path,
                     String key, String value, String status, String category, StringCallback callback);
    /**
     * Takes only a token and a File. None of the String overloads carry a file.
     */
    void uploadMedia(String token, File file, StringCallback callback);
}
