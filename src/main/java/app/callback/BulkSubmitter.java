/*
 * Request contract for one-meter orders: download a file, load an order or a task option, then
 * either sign or reply with a location, or reply with car lists. Every method returns void and
 * hands its outcome only to the StringCallback passed last.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;
import java.io.File;

public interface BulkSubmitter {
    void downloadFile(String url, File file, StringCallback callback);

    void loadOneMeterOrder(String cmd, String usercode, String orderid, StringCallback callback);

    void loadTaskOption(String cmd, String usercode, String taskOptType, String taskOptId, StringCallback callback);

    /**
     * lon and lat travel as strings here, unlike the longs that LocationCallback2's doWork takes.
     */
    void signOrReplyOneMeterOrder(String cmd, String usercode, String orderid, String taskid, String reason, String lon, String lat, String processName, StringCallback callback);

    /**
     * Shares cmd through reason with signOrReplyOneMeterOrder, drops processName, inserts carIds
     * and carNos before lon, and ends with status before the callback.
     */
    void replyOneMeterOrderWithCars(String cmd, String usercode, String orderid, String taskid, String reason, String carIds, String carNos, String lon, String lat, String status, StringCallback callback);
}
