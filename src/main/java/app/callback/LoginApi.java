package app.callback;

import com.belnolio.common.http.StringCallback;

public interface LoginApi {
    /**
     * token still comes first here, matching every other StringCallback API in this package.
     */
    void login(String token, String id, String name, String type, StringCallback callback);
}
