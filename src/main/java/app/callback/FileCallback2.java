package app.callback;

import com.belnolio.common.http.StringCallback;

public interface FileCallback2 {
    /**
     * Same first six parameters as RecordCallback.exportRecord, plus time, all Strings.
     */
    void exportDetail(String name, String target, String number, String source, String longitude, String latitude, String time, StringCallback callback);

    void exportText(String message, StringCallback callback);

    void shareText(String text, StringCallback callback);

    void copyText(String extra, StringCallback callback);
}
