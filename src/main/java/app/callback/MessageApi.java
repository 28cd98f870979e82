package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Six Strings precede the callback, and category comes last, after value.
 */
public interface MessageApi {
    void sendMessage(String token, String id, String name, String type, String value,
                     String category, StringCallback callback);
}
