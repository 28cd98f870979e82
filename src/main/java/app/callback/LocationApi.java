package app.callback;

import com.belnolio.common.http.ResponseCallback;

/**
 * Unlike the cmd-first APIs, this takes a url and a ResponseCallback.
 */
public interface LocationApi {
    void fetchUrl(String url, ResponseCallback callback);
}
