package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ConfirmApi {
    /**
     * code follows id, and both are Strings, so swapping them still compiles.
     */
    void confirm(String token, String id, String code, StringCallback callback);
}
