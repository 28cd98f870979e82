package app.callback;

import com.belnolio.common.http.ResponseCallback;

/**
 * appendRandom and appendRandomUrl share one shape; pick by method name, not argument type.
 */
public interface PatrolRemote {
    void appendRandom(String url, ResponseCallback responseCallback);

    void appendRandomUrl(String url, ResponseCallback responseCallback);
}
