package app.api.request;

import app.callback.NoteSource;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;

public class TotalTaskApi implements NoteSource {
    @Override
    public void loadTotal(String cmd, String userCode, String totalId, StringCallback callback) {
        // totalId is sent under the key totalid, on the same oneMeterOrderUrl that OrderApi posts
        // orderid to.
        ApiRequest.postEncrypted(CommonUtils.oneMeterOrderUrl,
                "cmd=" + cmd + "&usercode=" + userCode + "&totalid=" + totalId,
                callback);
    }
}
