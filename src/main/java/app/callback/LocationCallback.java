package app.callback;

import com.belnolio.common.http.StringCallback;

public interface LocationCallback {
    void sendLocation(String message, StringCallback callback);

    /**
     * Adds time, weather and temperature between message and callback, all as Strings.
     */
    void sendTextTagged(String message, String time, String weather, String temperature, StringCallback callback);

    void sendText(String message, StringCallback callback);
}
