package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ItemSubmitter {
    /**
     * lat and lon are separated by remark, and all are strings, so a swap compiles silently.
     */
    void submit(String deviceType, String recordId, String lat, String remark, String lon, String deviceId, StringCallback callback);
}
