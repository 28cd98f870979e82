/*
 * Loads top-ranked statistics and looks up a task by its code, each by posting a query string
 * through ApiRequest.postEncrypted.
 */
package app.api.request;

import app.callback.PhotoSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * The two methods post to different endpoints: TOP_STAT_URL and TASK_CODE_URL.
 */
public class TopStatApi implements PhotoSource {
    @Override
    public void loadTopStats(String cmd, String userCode, String type, String topNumber, StringCallback callback) {
        // topNumber is passed as a string, so 10 becomes topnumber=10 with no numeric check.
        String data = "cmd=" + cmd
                + "&usercode=" + userCode
                + "&type=" + type
                + "&topnumber=" + topNumber;
        ApiRequest.postEncrypted(CommonUtils.TOP_STAT_URL, data, callback);
    }

    @Override
    public void loadTaskCode(String cmd, String usercode, String taskCode, StringCallback callback) {
        // The task code is sent under taskcode, after cmd and usercode.
        String data = "cmd=" + cmd + "&usercode=" + usercode + "&taskcode=" + taskCode;
        ApiRequest.postEncrypted(CommonUtils.TASK_CODE_URL, data, callback);
    }
}
