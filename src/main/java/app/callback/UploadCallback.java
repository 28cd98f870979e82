package app.callback;

import com.belnolio.common.http.StringCallback;

public interface UploadCallback {
    /**
     * All data parameters are Strings, so swapped arguments still compile; keep this order.
     */
    void submitForm(String channel, String size, String number, String unit, String id, String name, StringCallback callback);
}
