/*
 * Fetches a trouble order by id from TROUBLE_ORDER_URL and downloads a file into a given File,
 * both through ApiRequest with the caller's StringCallback.
 */
package app.api.request;

import app.callback.FileCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class OrderFileApi implements FileCallback {
    @Override
    public void loadTroubleOrder(String cmd, String userCode, String orderId, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&orderId=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.TROUBLE_ORDER_URL, data, callback);
    }

    @Override
    public void downloadFile(String url, File file, StringCallback callback) {
        // The url is handed over unchanged, whereas TaskFileApi.downloadFile first appends a
        // requestrandom parameter.
        ApiRequest.downloadFile(url, file, callback);
    }
}
