package app.api.request;

import app.callback.BulkSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class OrderApi implements BulkSubmitter {
    @Override
    public void submit(String cmd, String usercode, String orderid, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid,
                callback);
    }

    @Override
    public void submit(String cmd, String usercode, String orderid, String taskid, String reason, String lon, String lat, String processName, StringCallback callback) {
        // Only these two cmd values send a request. Any other cmd returns without ever invoking
        // the callback.
        if ("xgxonemeterordersign".equals(cmd)) {
            ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                    "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid + "&taskid=" + taskid + "&reason=" + reason,
                    callback);
        }

        // This variant adds lon, lat and processname to the fields of the sign request.
        if ("xgxonereplymeterorder".equals(cmd)) {

            ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                    "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid + "&taskid=" + taskid + "&reason=" + reason + "&lon=" + lon + "&lat=" + lat + "&processname=" + processName,
                    callback);
        }
    }

    @Override
    public void uploadFile(String url, File outPutFile, StringCallback callback) {
        // Calls downloadFile with url and outPutFile. Unlike CollectionApi, no requestrandom
        // parameter is appended.
        ApiRequest.downloadFile(url, outPutFile, callback);
    }

    @Override
    public void submit(String cmd, String usercode, String orderid, String taskid, String reason, String electricid, String meterid, String lon, String lat, String processName, StringCallback callback) {
        // electricid is sent as carids, meterid as carnos and processName as status.
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&orderid=" + orderid + "&taskid=" + taskid + "&reason=" + reason + "&carids=" + electricid + "&carnos=" + meterid + "&lon=" + lon + "&lat=" + lat + "&status=" + processName,
                callback);
    }

    @Override
    public void submit(String cmd, String usercode, String taskOptType, String taskOptId, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&taskopttype=" + taskOptType + "&taskoptid=" + taskOptId,
                callback);

    }
}
