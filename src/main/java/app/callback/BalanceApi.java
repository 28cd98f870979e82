package app.callback;

import com.belnolio.common.http.StringCallback;

public interface BalanceApi {
    /**
     * Same as the five-value overload, with status added before the callback.
     */
    void queryBalance(String token, String id, String name, String type, String value, String status, StringCallback callback);
    void queryBalance(String token, String id, String name, String type, String value, StringCallback callback);
    /**
     * withdrawBalance and freezeBalance share one signature, so swapping them still compiles.
     */
    void withdrawBalance(String token, String id, String name, String type, String value, StringCallback callback);
    void freezeBalance(String token, String id, String name, String type, String value, StringCallback callback);
}
