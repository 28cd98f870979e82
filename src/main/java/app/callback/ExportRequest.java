package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Takes page and pagesize as two separate string parameters.
 */
public interface ExportRequest {
    void searchOrderItems(String cmd, String userCode, String keyword, String businessType, String page, String pagesize, StringCallback callback);
}
