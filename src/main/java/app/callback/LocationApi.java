package app.callback;

import com.belnolio.common.http.ResponseCallback;

/**
 * Unlike the token-first APIs, this takes authPrefix and a ResponseCallback.
 */
public interface LocationApi {
    void requestLocation(String authPrefix, ResponseCallback callback);
}
