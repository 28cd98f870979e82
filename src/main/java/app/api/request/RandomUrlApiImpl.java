/*
 * Implements PatrolRemote with two identical methods. Each adds a requestrandom query parameter to
 * a caller-supplied URL and fetches the result with ApiRequest.getRaw, passing the
 * ResponseCallback through.
 */
package app.api.request;

import app.callback.PatrolRemote;

import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

public class RandomUrlApiImpl implements PatrolRemote {
    @Override
    public void appendRandom(String url, ResponseCallback callback) {
        String   goalDetail = url.contains("?") ? url+"&requestrandom="+ ApiRequest.generateRequestRandom() : url+"?requestrandom="+ApiRequest.generateRequestRandom();
        ApiRequest.getRaw(goalDetail,callback);
    }

    @Override
    public void appendRandomUrl(String url, ResponseCallback callback) {
        String   goalDetail = url.contains("?") ? url+"&requestrandom="+ ApiRequest.generateRequestRandom() : url+"?requestrandom="+ApiRequest.generateRequestRandom();
        ApiRequest.getRaw(goalDetail,callback);
    }
}
