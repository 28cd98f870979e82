/*
 * Request contract that loads a paged done list by user and order code and answers through a
 * StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface DangerCallback {
    void loadDoneList(String userCode, String orderCode, String page, String pageSize, StringCallback callback);
}
