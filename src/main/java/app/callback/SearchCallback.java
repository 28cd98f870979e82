/*
 * Request contract that searches by major and area with paging and answers through a
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SearchCallback {
    void searchByMajorArea(String cmd, String usercode, String major, String area, String page, String pagesize, StringCallback callback);
}
