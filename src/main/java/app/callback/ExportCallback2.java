package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ExportCallback2 {
    void exportZip(String path, String type, String number, String name, String position, StringCallback callback);

    /**
     * Eleven Strings; path, type and number repeat as path2, type2 and number2. The compiler does
     * not check their order.
     */
    void exportZipDetail(String path, String type, String number, String name, String position, String count, String size, String md5, String path2, String type2, String number2, StringCallback callback);

    void exportFile(String path, String tag, String count, String ext, String date, StringCallback callback);
}
