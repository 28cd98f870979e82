package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteSaveCallback {
    /**
     * Six Strings in fixed order; the compiler cannot catch swapped arguments.
     */
    void saveTrackDetail(String path, String tag, String time, String weather, String temperature, String position, StringCallback callback);
}
