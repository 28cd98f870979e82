package app.api.request;

import app.callback.MediaApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

/**
 * Every overload posts or fetches through METER_ORDER_URL or a given url. Overloads are told apart
 * by argument count.
 */
public class OrderSignApi implements MediaApi {
    @Override
    public void uploadMedia(String cmd, String userCode, String orderId, StringCallback callback) {
        String data = "cmd=" + cmd + "&usercode=" + userCode + "&orderid=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
    }

    /**
     * Only the cmd values "xgxmeterordersign" and "xgxreplymeterorder" produce a request. Any
     * other cmd returns without ever calling back.
     */
    @Override
    public void uploadMedia(String cmd, String usercode, String mettingOrderId, String mettingId,
                            String mettingName, String lon, String lat, String status, StringCallback callback) {
        String data;
        // The sign variant sends no coordinates.
        if ("xgxmeterordersign".equals(cmd)) {
            data = "cmd=" + cmd
                    + "&usercode=" + usercode
                    + "&orderid=" + mettingOrderId
                    + "&taskid=" + mettingId
                    + "&reason=" + mettingName
                    + "&processKey=" + status;
            ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
        }
        // The reply variant adds lon and lat. Both variants send status as "processKey".
        if ("xgxreplymeterorder".equals(cmd)) {
            data = "cmd=" + cmd
                    + "&usercode=" + usercode
                    + "&orderid=" + mettingOrderId
                    + "&taskid=" + mettingId
                    + "&reason=" + mettingName
                    + "&lon=" + lon
                    + "&lat=" + lat
                    + "&processKey=" + status;
            ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
        }
    }

    /**
     * This delegates to downloadFile, fetching url into file.
     */
    @Override
    public void uploadMedia(String url, File file, StringCallback callback) {
        ApiRequest.downloadFile(url, file, callback);
    }

    @Override
    public void uploadMedia(String cmd, String usercode,
                            String id, String lineId,String replyTemplateId,
                            String planId, String taskId, String status, String lon, String lat, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&orderid=" + id
                + "&taskid=" + lineId
                + "&reason=" + replyTemplateId
                + "&carids=" + planId
                + "&carnos=" + taskId
                + "&lon=" + status
                + "&lat=" + lon
                + "&status=" + lat;
        ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
    }

    @Override
    public void uploadMedia(String cmd, String usercode, String pageSize, String page, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + usercode
                + "&taskopttype=" + pageSize
                + "&taskoptid=" + page;
        ApiRequest.postEncrypted(CommonUtils.METER_ORDER_URL, data, callback);
    }
}
