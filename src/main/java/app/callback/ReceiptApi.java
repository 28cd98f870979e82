package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ReceiptApi {
    /**
     * Same four-String shape as LoginApi.login and ExportApi.exportData.
     */
    void printReceipt(String token, String id, String name, String type, StringCallback callback);
}
