package app.api.request;

import app.callback.SimpleRequest;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class AlarmApi implements SimpleRequest {
    @Override
    public void load(String cmd, String usercode, String pageStr, StringCallback callback) {
        // pageStr is sent as alarmid, not as a page number, to wlbFaultUrl.
        ApiRequest.postEncrypted(CommonUtils.wlbFaultUrl,
                "cmd=" + cmd + "&usercode=" + usercode + "&alarmid=" + pageStr,
                callback);
    }
}
