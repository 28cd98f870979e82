/*
 * Reports one step of an action by posting cmd, usercode, actionid and step to the emergency URL
 * through ApiRequest.postEncrypted. EventReportApi posts to the same URL.
 */
package app.api.request;

import app.callback.DeviceSyncSource;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ActionStepApi implements DeviceSyncSource {
    @Override
    public void submitActionStep(String cmd, String usercode, String actionid, String step, StringCallback callback) {
        // Arguments are joined exactly as given, so a null argument becomes the text null.
        ApiRequest.postEncrypted(CommonUtils.emergencyUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&actionid=" + actionid
                + "&step=" + step, callback);
    }
}
