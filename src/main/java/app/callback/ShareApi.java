package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * shareContent and shareLink have identical signatures, so swapping the calls still compiles.
 */
public interface ShareApi {
    void shareContent(String token, String id, String name, String type, StringCallback callback);
    void shareLink(String token, String id, String name, String type, StringCallback callback);
}
