/*
 * One paged monthly list request in which month, page and pageSize all pass as strings.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SyncDetailSubmitter {
    void loadMonthlyList(String cmd, String usercode, String month, String page, String pageSize, StringCallback callback);
}
