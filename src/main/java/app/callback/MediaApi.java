package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

public interface MediaApi {
    void loadMeterOrder(String cmd, String userCode, String orderId, StringCallback callback);
    void loadTaskOption(String cmd, String usercode, String taskOptType, String taskOptId, StringCallback callback);
    void signOrReplyMeterOrder(String cmd, String usercode, String orderId, String taskId, String reason, String lon, String lat, String status, StringCallback callback);
    /**
     * Like signOrReplyMeterOrder with car ids and numbers, and status placed just before the callback.
     */
    void replyMeterOrderWithCars(String cmd, String usercode, String orderId, String taskId, String reason, String carIds,
                     String carNos, String lon, String lat, String status, StringCallback callback);
    /**
     * Takes only a URL and a File. None of the other methods carry a file.
     */
    void downloadFile(String url, File file, StringCallback callback);
}
