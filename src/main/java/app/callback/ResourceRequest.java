package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Coordinates and fileId are passed as strings; the result comes back through the callback.
 */
public interface ResourceRequest {
    void requestResource(String cmd, String userCode, String lng, String lat, String fileId,
                         StringCallback callback);
}
