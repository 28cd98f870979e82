package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * lng and lat are strings; the result arrives through the callback.
 */
public interface ImageRequest {
    void postImage(String cmd, String userCode, String lng, String lat, StringCallback callback);
}
