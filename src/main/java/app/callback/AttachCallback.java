package app.callback;

import com.belnolio.common.http.StringCallback;

public interface AttachCallback {
    /**
     * cmd and user code, then the order, resource and item ids.
     */
    void loadOrderTasks(String cmd, String usercode, String orderid, String resid, String itemid, StringCallback callback);
}
