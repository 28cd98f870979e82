package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PhotoCallback2 {
    /**
     * Parameters match RouteSaveCallback.saveTrackDetail name for name; keep them aligned.
     */
    void saveRoute(String path, String tag, String time, String weather, String temperature, String position, StringCallback callback);
}
