/*
 * Implements FileUploadApi with an encrypted POST for order details to CommonUtils.flyCheckUrl,
 * and a file download that hands the url, the target File and the callback to
 * ApiRequest.downloadFile unchanged.
 */
package app.api.request;

import java.io.File;

import app.callback.FileUploadApi;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ScoreApiImpl implements FileUploadApi {

    @Override
    public void loadOrderDetails(String cmd, String usercode, String taskType, String orderId, StringCallback callback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&taskType=" + taskType + "&orderId=" + orderId;
        // Same URL and fields as TaskListApiImpl2.loadOrderDetails.
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl, params, callback);
    }

    @Override
    public void downloadFile(String url, File file, StringCallback callback) {
        // No query string is built here, and url is used exactly as passed.
        ApiRequest.downloadFile(url, file, callback);
    }
}
