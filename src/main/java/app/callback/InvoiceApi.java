package app.callback;

import com.belnolio.common.http.StringCallback;

public interface InvoiceApi {
    void issueInvoice(String token, String id, String type, StringCallback callback);
    /**
     * Extends the three-String overload with price, status, view and key.
     */
    void issueInvoice(String token, String id, String type, String price, String status, String view, String key, StringCallback callback);
}
