/*
 * Provides two calls. One posts cmd, usercode, id and month, encrypted, to the province-assess
 * URL. The other is a file download that forwards url, target file and callback to
 * ApiRequest.downloadFile.
 */
package app.api.request;

import app.callback.FileUploadRequest;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

import java.io.File;

public class MonthDataApi implements FileUploadRequest {
    @Override
    public void loadMonthData(String cmd, String usercode, String id, String month, StringCallback stringCallback) {
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&id="
                + id + "&month=" + month;
        ApiRequest.postEncrypted(CommonUtils.provinceAssessUrl, params, stringCallback);
    }

    @Override
    public void downloadFile(String url, File file, StringCallback stringCallback) {
        ApiRequest.downloadFile(url, file, stringCallback);
    }
}
