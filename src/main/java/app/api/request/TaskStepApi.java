/*
 * Loads assessment data for an id at three levels. loadPlain posts to ahAssessApiUrl. loadWithType
 * adds a step, and loadFiltered adds a step, a taskid and extra text; both of these post to
 * ahAssessUrl.
 */
package app.api.request;

import app.callback.MultiRequest;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TaskStepApi implements MultiRequest {
    @Override
    public void loadPlain(String cmd, String usercode, String id, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.ahAssessApiUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id, callback);
    }

    @Override
    public void loadWithType(String cmd, String usercode, String id, String step, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.ahAssessUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id
                + "&step=" + step, callback);
    }

    @Override
    public void loadFiltered(String cmd, String usercode, String id, String step, String taskid, String extra, StringCallback callback) {
        // extra follows the taskid value with no separator, so it should start with &. For
        // example, taskid 7 with extra "&type=2" gives taskid=7&type=2, and an empty extra adds
        // nothing.
        ApiRequest.postEncrypted(CommonUtils.ahAssessUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id
                + "&step=" + step
                + "&taskid=" + taskid + extra, callback);
    }
}
