package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ImageCallback2 {
    /**
     * Seven Strings precede the callback; the compiler does not check their order.
     */
    void uploadPhoto(String path, String number, String status, String type, String time, String weather, String temperature, StringCallback callback);
}
