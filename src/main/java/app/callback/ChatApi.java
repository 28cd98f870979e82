package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ChatApi {
    void sendChat(String token, String id, String name, StringCallback callback);
    /**
     * This overload takes type and status where the three-String one takes name.
     */
    void sendChat(String token, String id, String type, String status, StringCallback callback);
}
