package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RecordSaveSource {
    /**
     * pagesize is passed sixth, after the search and paging fields and just before the callback.
     */
    void searchOneMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize, StringCallback cb);
}
