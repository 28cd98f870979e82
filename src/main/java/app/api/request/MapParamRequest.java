/*
 * Passes a caller-built URL and parameter map straight to ApiRequest.postRaw, adding nothing, and
 * returns the reply through the ResponseCallback.
 */
package app.api.request;

import app.callback.MapRemote;

import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.ResponseCallback;

import java.util.Map;

public class MapParamRequest implements MapRemote {

    @Override
    public void postMapRequest(String url, Map<String, String> params, ResponseCallback callback) {
        ApiRequest.postRaw(url, params, callback);
    }
}
