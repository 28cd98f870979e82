package app.callback;

import com.belnolio.common.http.ResponseCallback;

import java.util.Map;

/**
 * Takes a base URL plus a String map and answers through ResponseCallback, not StringCallback.
 */
public interface MapRemote {
    void postMapRequest(String baseUrl, Map<String, String> arrayMap, ResponseCallback responseCallback);

}
