/*
 * Implements ExportCallback with two encrypted POSTs to CommonUtils.accidentUrl. One sends a
 * remark, actionType and deadline for an id, and the other looks up an accident by accidentId.
 */
package app.api.request;

import app.callback.ExportCallback;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class OrderActionApiImpl implements ExportCallback {
    @Override
    public void submitAccidentAction(String cmd, String usercode, String id,  String remark, String actionType, String deadline, StringCallback callback) {
        String params;
        // actionType keeps its camelCase key. deadline is passed through as a string, in whatever
        // format the caller gives.
        params = "cmd=" + cmd + "&usercode=" + usercode + "&id=" + id +
                "&remark=" + remark + "&actionType=" + actionType + "&deadline=" + deadline;
        ApiRequest.postEncrypted(CommonUtils.accidentUrl, params, callback);
    }

    @Override
    public void queryAccident(String cmd, String usercode, String accidentId, StringCallback callback) {
        // accidentId is sent under a camelCase key, unlike the lowercase id used above.
        String params = "cmd=" + cmd + "&usercode=" + usercode + "&accidentId=" + accidentId;
        ApiRequest.postEncrypted(CommonUtils.accidentUrl, params, callback);
    }
}
