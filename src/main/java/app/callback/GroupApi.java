package app.callback;

import com.belnolio.common.http.ResponseCallback;
import java.util.Map;

public interface GroupApi {
    void getImage(String url, ResponseCallback callback);
    /**
     * params adds key-value pairs. The GET methods take only the url.
     */
    void postForm(String url, Map<String, String> params, ResponseCallback callback);
    void getFile(String url, ResponseCallback callback);
}
