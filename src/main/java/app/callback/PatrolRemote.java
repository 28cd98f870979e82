package app.callback;

import com.belnolio.common.http.ResponseCallback;

/**
 * a and b share one shape; pick by method name, not argument type.
 */
public interface PatrolRemote {
    void a(String xmlsh, ResponseCallback responseCallback);

    void b(String userName, ResponseCallback responseCallback);
}
