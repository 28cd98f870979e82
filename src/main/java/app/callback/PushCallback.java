package app.callback;

import com.belnolio.common.http.ResponseCallback;

/**
 * Both outcomes carry one string and a ResponseCallback.
 */
public interface PushCallback {

    void onResult(String data, ResponseCallback callback);

    void onFailure(String data, ResponseCallback callback);
}
