package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ThumbnailSubmitter {
    void submit(String latitude, String longitude, StringCallback callback);

    /**
     * Two overloads with two and five strings; latitude and longitude pass as text.
     */
    void submit(String deviceId, String remark, String type, String cityId, String username, StringCallback callback);
}
