package app.callback;

import com.belnolio.common.http.ResponseCallback;

/**
 * Each outcome carries one string and a ResponseCallback.
 */
public interface ReceiveCallback {

    void onResult(String str, ResponseCallback callback);

    void onFailure(String str, ResponseCallback callback);

    void onCancel(String str, ResponseCallback callback);
}
