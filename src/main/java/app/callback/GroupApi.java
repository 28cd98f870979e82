package app.callback;

import com.belnolio.common.http.ResponseCallback;
import java.util.Map;

public interface GroupApi {
    void fetchGroup(String token, ResponseCallback callback);
    /**
     * params adds key-value pairs. The other overload takes only the token.
     */
    void fetchGroup(String token, Map<String, String> params, ResponseCallback callback);
    void joinGroup(String token, ResponseCallback callback);
}
