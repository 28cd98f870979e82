package app.callback;

import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.LocalDanger;

public interface LocationReportCallback {
    void sendLocationPair(String path, String tag, StringCallback callback);

    void sendDangerCopy(String content, String name, String longitude, StringCallback callback);

    void sendDanger(String path, String angle, String zoom, StringCallback callback);

    /**
     * Thirteen Strings plus a LocalDanger.Value in the third slot; the compiler cannot catch
     * swapped Strings.
     */
    void saveDangerDetail(String agent, String position, LocalDanger.Value danger, String tag, String brand, String code, String time, String weather, String temperature, String tips, String remark, String content, String status, StringCallback callback);

    /**
     * Shares its first four parameters with TrackCallback.uploadRecord.
     */
    void sendDangerTagged(String id, String filename, String mimeType, String target, StringCallback callback);
}
