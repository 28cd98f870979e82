package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ReceiptApi {
    /**
     * Same four-String shape as LoginApi.loadPatrolList and ExportApi.loadUnitScale.
     */
    void loadOrderDetails(String cmd, String usercode, String taskType, String orderId, StringCallback callback);
}
