package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Seven positional Strings then the callback; the compiler does not check their order.
 */
public interface NearCheckRemote {
    void fetchPersons(String param1, String param2, String param3, String param4, String param5, String param6, String param7, StringCallback stringCallback);
}
