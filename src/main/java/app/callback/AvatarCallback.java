package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AvatarCallback {
    /**
     * Eight Strings, width and height included; the compiler does not check their order.
     */
    void saveFlow(String path, String ext, String length, String size, String name, String display, String width, String height, StringCallback callback);
}
