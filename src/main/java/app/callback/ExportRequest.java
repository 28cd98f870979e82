package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Takes page and page1 as two separate string parameters.
 */
public interface ExportRequest {
    void exportData(String cmd, String userCode, String page, String type, String url, String page1, StringCallback callback);
}
