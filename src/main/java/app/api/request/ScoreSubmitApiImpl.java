/*
 * Implements FileUploadCallback with the same direct download delegation as ScoreApiImpl, plus a
 * paged score-history POST to CommonUtils.flyCheckUrl, the endpoint that ScoreApiImpl and
 * TaskListApiImpl2 also post to.
 */
package app.api.request;

import java.io.File;

import app.callback.FileUploadCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ScoreSubmitApiImpl implements FileUploadCallback {
    @Override
    public void downloadFile(String url, File file, StringCallback callback) {
        ApiRequest.downloadFile(url, file, callback);
    }

    @Override
    public void loadScoreHistory(String cmd, String usercode, String scoreType, String resId, String orderId, String pagesize, String page, StringCallback callback) {
        // Here pagesize comes before page, and scoreType, resId and orderId keep camelCase keys.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&scoreType=" + scoreType + "&resId=" + resId + "&orderId=" + orderId
                + "&pagesize=" + pagesize + "&page=" + page;
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl, params, callback);
    }
}
