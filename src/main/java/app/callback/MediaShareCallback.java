/*
 * Request contract that searches resource changes by keyword with paging and answers through a
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface MediaShareCallback {
    void searchResourceChanges(String cmd, String usercode, String keyword, String page, String pagesize, StringCallback callback);
}
