/*
 * Polls the wait-work URL with a raw GET that adds only a requestrandom query value, and hands the
 * response to the ResponseCallback.
 */
package app.api.request;

import app.callback.ResultCallback3;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class DefaultUrlApi implements ResultCallback3 {

    @Override
    public void fetchWaitWork(ResponseCallback callback) {
        ApiRequest.getRaw(CommonUtils.pollWaitWorkUrl + "?requestrandom=" + ApiRequest.generateRequestRandom(), callback);
    }
}
