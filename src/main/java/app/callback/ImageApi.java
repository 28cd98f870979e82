package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageApi {
    void queryAhOrder(String cmd, String usercode, StringCallback callback);
    /**
     * Adds parentMenuKey before the callback. Both methods end with the callback.
     */
    void fetchMenu(String cmd, String usercode, String parentMenuKey, StringCallback callback);
}
