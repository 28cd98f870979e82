package app.api.request;

import app.callback.PhotoSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * The two overloads post to different endpoints: TOP_STAT_URL and TASK_CODE_URL.
 */
public class TopStatApi implements PhotoSource {
    @Override
    public void submitPhotoWithTag(String cmd, String userCode, String page, String pageSize, StringCallback callback) {
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&type=" + page
                + "&topnumber=" + pageSize;
        ApiRequest.postEncrypted(CommonUtils.TOP_STAT_URL, data, callback);
    }

    @Override
    public void submitPhoto(String cmd, String usercode, String scene, StringCallback callback) {
        // The scene argument travels under the key "taskcode".
        String data = "cmd=" + cmd + "&usercode=" + usercode + "&taskcode=" + scene;
        ApiRequest.postEncrypted(CommonUtils.TASK_CODE_URL, data, callback);
    }
}
