/*
 * Remote keyword search with page before pagesize, answered through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteRemoteV2 {
    void searchKeyword(String cmd, String userCode, String keyword, String page, String pagesize, StringCallback stringCallback);
}
