package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * These overloads differ only in how many Strings they take, so an extra argument silently selects
 * another overload.
 */
public interface OrderApi {
    void submitOrder(String token, String id, String name, StringCallback callback);
    void submitOrder(String token, String id, String name, String type, StringCallback callback);
    void submitOrder(String token, String id, String name, String type, String value, StringCallback callback);
    /**
     * key and template sit between type and value, and category comes last.
     */
    void submitOrder(String token, String id, String name, String type, String key, String template,
                     String value, String category, StringCallback callback);
    void cancelOrder(String token, String id, String name, String type, StringCallback callback);
}
