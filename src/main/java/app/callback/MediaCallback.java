package app.callback;

import com.belnolio.common.http.StringCallback;

public interface MediaCallback {
    /**
     * Six Strings precede the callback; MediaSaveCallback adds length after time.
     */
    void saveMedia(String path, String ext, String type, String file, String name, String time, StringCallback callback);
}
