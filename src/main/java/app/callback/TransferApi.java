package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * transferIn and transferOut share one signature, so swapping the calls still compiles.
 */
public interface TransferApi {
    void transferIn(String token, String id, String name, String type, String value, StringCallback callback);
    void transferOut(String token, String id, String name, String type, String value, StringCallback callback);
}
