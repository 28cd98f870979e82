package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SearchCallback {
    /**
     * Six Strings precede the callback; the compiler cannot catch swapped arguments.
     */
    void saveLocation(String path, String size, String status, String tag, String time, String weather, StringCallback callback);
}
