package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteCallback {
    /**
     * Matches AvatarCallback.saveFlow's first seven parameters, without height.
     */
    void saveTrack(String path, String ext, String length, String size, String name, String display, String width, StringCallback callback);
}
