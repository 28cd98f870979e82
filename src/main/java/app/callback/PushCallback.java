package app.callback;

import com.belnolio.common.http.ResponseCallback;

/**
 * Both requests carry one string and a ResponseCallback.
 */
public interface PushCallback {

    void fetchOverdoWork(String planId, ResponseCallback callback);

    void fetchTemplate(String code, ResponseCallback callback);
}
