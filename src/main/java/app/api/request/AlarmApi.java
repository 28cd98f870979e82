/*
 * Posts an encrypted alarm fault query for one alarm id and hands the server's reply to the
 * caller's StringCallback.
 */
package app.api.request;

import app.callback.SimpleRequest;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class AlarmApi implements SimpleRequest {
    /**
     * The body comes out as cmd=C&usercode=U&alarmid=A. Each value is inserted as given, so a null
     * argument becomes the text null.
     */
    @Override
    public void loadFault(String cmd, String usercode, String alarmId, StringCallback callback) {
        // Posted to wlbFaultUrl.
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&alarmid=" + alarmId,
                callback);
    }
}
