package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ExportApi {
    /**
     * Four Strings precede the callback, in the same order as ReceiptApi.printReceipt.
     */
    void exportData(String token, String id, String name, String type, StringCallback callback);
}
