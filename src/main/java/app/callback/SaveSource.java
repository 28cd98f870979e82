package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SaveSource {
    /**
     * The keyword and business type come before the paging values.
     */
    void searchOneMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize, StringCallback cb);
}
