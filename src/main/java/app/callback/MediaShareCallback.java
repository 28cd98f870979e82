package app.callback;

import com.belnolio.common.http.StringCallback;

public interface MediaShareCallback {
    /**
     * Five Strings precede the callback; swapped arguments still compile.
     */
    void shareMedia(String path, String type, String number, String title, String content, StringCallback callback);
}
