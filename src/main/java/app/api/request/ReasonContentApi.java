/*
 * Submits a reason and content text for one record id to wlbElectricityUrl as an encrypted form
 * post.
 */
package app.api.request;

import app.callback.TrackSubmitter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class ReasonContentApi implements TrackSubmitter {
    /**
     * id, reason and content follow cmd and usercode in that order, each inserted as given.
     */
    @Override
    public void submit(String cmd, String usercode, String id, String reason, String content, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.wlbElectricityUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id + "&reason=" + reason + "&content=" + content,
                callback);
    }
}
