package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five Strings precede the callback, all one type, so their order is unchecked.
 */
public interface PayApi {
    void pay(String token, String id, String name, String type, String value, StringCallback callback);
}
