/*
 * Remote contract that posts a String-to-String parameter map to a URL given by the caller.
 */
package app.callback;

import com.belnolio.common.http.ResponseCallback;

import java.util.Map;

public interface MapRemote {
    void postMapRequest(String url, Map<String, String> params, ResponseCallback responseCallback);

}
