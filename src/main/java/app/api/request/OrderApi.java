/*
 * Handles one-meter order work: loading an order, signing or replying to it, replying with
 * assigned cars, loading task options and downloading a file. Apart from downloadFile, every
 * method posts an encrypted form body to oneMeterOrderUrl. Requests are therefore told apart only
 * by cmd and the keys present.
 */
package app.api.request;

import app.callback.BulkSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class OrderApi implements BulkSubmitter {
    /**
     * orderid is the only lookup key besides cmd and usercode.
     */
    @Override
    public void loadOneMeterOrder(String cmd, String usercode, String orderid, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid,
                callback);
    }

    /**
     * cmd chooses the body. xgxonemeterordersign sends only order, task and reason;
     * xgxonereplymeterorder adds lon, lat and processname. The two strings differ, so at most one
     * branch runs. Any other cmd sends nothing, and this method then never passes the callback on.
     */
    @Override
    public void signOrReplyOneMeterOrder(String cmd, String usercode, String orderid, String taskid, String reason, String lon, String lat, String processName, StringCallback callback) {
        if ("xgxonemeterordersign".equals(cmd)) {
            ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                    "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid + "&taskid=" + taskid + "&reason=" + reason,
                    callback);
        }

        // lon, lat and processName are used only in this reply branch.
        if ("xgxonereplymeterorder".equals(cmd)) {

            ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                    "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid + "&taskid=" + taskid + "&reason=" + reason + "&lon=" + lon + "&lat=" + lat + "&processname=" + processName,
                    callback);
        }
    }

    /**
     * The caller owns url and file. Both go to ApiRequest.downloadFile unchanged.
     */
    @Override
    public void downloadFile(String url, File file, StringCallback callback) {
        // Calls downloadFile with url and file. Unlike CollectionApi, no requestrandom
        // parameter is appended.
        ApiRequest.downloadFile(url, file, callback);
    }

    /**
     * carIds and carNos are single strings sent as given; nothing here joins or splits lists.
     * status is appended last.
     */
    @Override
    public void replyOneMeterOrderWithCars(String cmd, String usercode, String orderid, String taskid, String reason, String carIds, String carNos, String lon, String lat, String status, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid + "&taskid=" + taskid + "&reason=" + reason + "&carids=" + carIds + "&carnos=" + carNos + "&lon=" + lon + "&lat=" + lat + "&status=" + status,
                callback);
    }

    /**
     * taskOptType and taskOptId map to taskopttype and taskoptid on the same order URL.
     */
    @Override
    public void loadTaskOption(String cmd, String usercode, String taskOptType, String taskOptId, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&taskopttype=" + taskOptType + "&taskoptid=" + taskOptId,
                callback);

    }
}
