package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Paging values and key are passed as strings; the result comes back through the callback.
 */
public interface ResourceRequest {
    void searchAntennaOrders(String cmd, String userCode, String page, String pagesize, String key,
                         StringCallback callback);
}
