package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Both forms pass photoCount as a string; the tagged form adds tag before the callback.
 */
public interface PhotoSource {
    void submitPhotoWithTag(String token, String userId, String photoCount, String tag, StringCallback cb);
    void submitPhoto(String token, String userId, String photoCount, StringCallback cb);
}
