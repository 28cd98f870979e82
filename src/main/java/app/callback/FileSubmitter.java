/*
 * Request contract for low-net orders that matches the first four method shapes of BulkSubmitter
 * but has no car-list reply. Each outcome goes only to the trailing StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

public interface FileSubmitter {
    void downloadFile(String url, File file, StringCallback callback);

    void loadLowNetOrder(String cmd, String usercode, String orderid, StringCallback callback);

    void loadTaskOption(String cmd, String usercode, String taskopttype, String taskoptid, StringCallback callback);

    /**
     * lon and lat pass as strings, and processName is the last value before the callback.
     */
    void signOrReplyLowNetOrder(String cmd, String usercode, String orderid, String taskid, String reason, String lon, String lat, String processName, StringCallback callback);

}
