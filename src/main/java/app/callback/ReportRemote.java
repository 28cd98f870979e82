package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five String parameters; only their declaration order tells them apart at a call site.
 */
public interface ReportRemote {
    void loadOrderTasks(String cmd, String usercode, String orderid, String resid, String itemid, StringCallback stringCallback);
}
