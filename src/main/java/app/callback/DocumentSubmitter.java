package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

public interface DocumentSubmitter {
    /**
     * Takes a java.io.File; loadTaskFiles below passes cmd, usercode and taskId as strings.
     */
    void downloadFile(String url, File file, StringCallback callback);
    void loadTaskFiles(String cmd, String usercode, String taskId, StringCallback callback);
}
