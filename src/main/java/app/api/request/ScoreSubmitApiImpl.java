package app.api.request;

import java.io.File;

import app.callback.FileUploadCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ScoreSubmitApiImpl implements FileUploadCallback {
    @Override
    public void onFileResult(String url, File file, StringCallback callback) {
        ApiRequest.downloadFile(url, file, callback);
    }

    @Override
    public void onResult(String cmd, String usercode, String taskType, String userId, String patrolId, String flag, String id, StringCallback callback) {
        // taskType goes as scoreType, userId as resId, patrolId as orderId, flag as pagesize and
        // id as page.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&scoreType=" + taskType + "&resId=" + userId + "&orderId=" + patrolId
                + "&pagesize=" + flag + "&page=" + id;
        ApiRequest.postEncrypted(CommonUtils.flyCheckUrl, params, callback);
    }
}
