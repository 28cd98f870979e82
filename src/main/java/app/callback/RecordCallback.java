package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordCallback {
    /**
     * Longitude and latitude are passed as Strings; keep them in this order.
     */
    void exportRecord(String name, String target, String number, String source, String longitude, String latitude, StringCallback callback);
}
