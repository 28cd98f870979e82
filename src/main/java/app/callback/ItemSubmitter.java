package app.callback;

import com.belnolio.common.http.StringCallback;

public interface ItemSubmitter {
    /**
     * All are strings, so a swap compiles silently.
     */
    void searchMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize, StringCallback callback);
}
