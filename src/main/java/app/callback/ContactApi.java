package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * addContact and removeContact share one signature, so swapping the calls still compiles.
 */
public interface ContactApi {
    void addContact(String token, String id, String name, String type, String value, StringCallback callback);
    void removeContact(String token, String id, String name, String type, String value, StringCallback callback);
}
