/*
 * Remote paged query in which page and pageSize come before the id.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteRemote {
    void queryPageById(String cmd, String usercode, String page, String pageSize, String id, StringCallback stringCallback);
}
