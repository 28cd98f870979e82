package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Same parameter list as PayApi.pay: five Strings, then the callback.
 */
public interface VoteApi {
    void vote(String token, String id, String name, String type, String value, StringCallback callback);
}
