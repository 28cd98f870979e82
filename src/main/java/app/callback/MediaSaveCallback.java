package app.callback;

import com.belnolio.common.http.StringCallback;

public interface MediaSaveCallback {
    /**
     * Takes MediaCallback.saveMedia's parameters plus length, all Strings in fixed order.
     */
    void saveMediaDetail(String path, String ext, String type, String file, String name, String time, String length, StringCallback callback);
}
