/*
 * Posts to a URL, either with or without a string map of parameters, and reports through a
 * ResponseCallback.
 */
package app.callback;

import com.belnolio.common.http.ResponseCallback;

import java.util.Map;

public interface RequestSender {
    void postRequest(String requestUrl, ResponseCallback rc);
    void postRequestWithParams(String url, Map<String, String> params, ResponseCallback rc);
}
