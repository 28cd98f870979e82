/*
 * Queries one assessment record by posting cmd, usercode and id to ahAssessApiUrl.
 * TaskStepApi.loadPlain sends the same form to the same URL.
 */
package app.api.request;

import app.callback.ConfirmCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

/**
 * 主id查询
 */
public class IdQueryApi implements ConfirmCallback {
    @Override
    public void queryAssess(String cmd, String usercode, String id, StringCallback callback) {
        ApiRequest.postEncrypted(CommonUtils.ahAssessApiUrl, "cmd=" + cmd
                + "&usercode=" + usercode
                + "&id=" + id, callback);
    }
}
