package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SignCallback {
    /**
     * Starts like RouteCallback.saveTrack with path, ext, length and size, then role.
     */
    void saveAttach(String path, String ext, String length, String size, String role, StringCallback callback);
}
