/*
 * Handles meter-order work: loading an order, signing or replying to it, replying with vehicles,
 * loading task options and downloading files. Each request method joins its fields into a query
 * string, while downloadFile passes its url unchanged to ApiRequest.downloadFile.
 * signOrReplyMeterOrder picks its body by comparing cmd against two fixed command names.
 */
package app.api.request;

import app.callback.MediaApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * Every method posts or fetches through METER_ORDER_URL or a given url.
 */
public class OrderSignApi implements MediaApi {
    @Override
    public void loadMeterOrder(String cmd, String userCode, String orderId, StringCallback callback) {
        String data = "cmd=" + cmd + "&usercode=" + userCode + "&orderid=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
    }

    @Override
    public void signOrReplyMeterOrder(String cmd, String usercode, String orderId, String taskId,
                            String reason, String lon, String lat, String status, StringCallback callback) {
        String data;
        // The sign command sends no coordinates, so lon and lat are ignored in this branch. status
        // travels under the key processKey.
        if ("xgxmeterordersign".equals(cmd)) {
            data = "cmd=" + cmd
                    + "&usercode=" + usercode
                    + "&orderid=" + orderId
                    + "&taskid=" + taskId
                    + "&reason=" + reason
                    + "&processKey=" + status;
            ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
        }
        // The reply command adds lon and lat before processKey. The two checks are separate ifs,
        // but cmd can equal only one of the names. Any other cmd sends nothing, so the callback is
        // never called.
        if ("xgxreplymeterorder".equals(cmd)) {
            data = "cmd=" + cmd
                    + "&usercode=" + usercode
                    + "&orderid=" + orderId
                    + "&taskid=" + taskId
                    + "&reason=" + reason
                    + "&lon=" + lon
                    + "&lat=" + lat
                    + "&processKey=" + status;
            ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
        }
    }

    @Override
    public void downloadFile(String url, File file, StringCallback callback) {
        ApiRequest.downloadFile(url, file, callback);
    }

    @Override
    public void replyMeterOrderWithCars(String cmd, String usercode,
                            String orderId, String taskId,String reason,
                            String carIds, String carNos, String lon, String lat, String status, StringCallback callback) {
        // Unlike signOrReplyMeterOrder, this body sends status under the key status rather than
        // processKey, and it adds carids and carnos.
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&orderid=" + orderId
                + "&taskid=" + taskId
                + "&reason=" + reason
                + "&carids=" + carIds
                + "&carnos=" + carNos
                + "&lon=" + lon
                + "&lat=" + lat
                + "&status=" + status;
        ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
    }

    @Override
    public void loadTaskOption(String cmd, String usercode, String taskOptType, String taskOptId, StringCallback callback) {
        // Carries no order id: the option is named only by its type and id.
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&taskopttype=" + taskOptType
                + "&taskoptid=" + taskOptId;
        ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
    }
}
