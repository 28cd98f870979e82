package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DangerCallback {
    /**
     * Returns nothing; the outcome comes through StringCallback. Keep the four Strings in order.
     */
    void uploadImage(String path, String tag, String status, String angle, StringCallback callback);
}
