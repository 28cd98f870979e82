package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SearchApi {
    void search(String token, String id, StringCallback callback);
    void search(String token, String id, String name, StringCallback callback);
    /**
     * Eight Strings precede the callback. They all share one type, so their order is unchecked.
     */
    void search(String token, String id, String name, String type, String key, String value,
                String status, String category, StringCallback callback);
}
