package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageApi {
    void loadImage(String token, String id, StringCallback callback);
    /**
     * Adds type before the callback. Both overloads end with the callback.
     */
    void loadImage(String token, String id, String type, StringCallback callback);
}
