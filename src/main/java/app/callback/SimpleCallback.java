/*
 * Declares fetching the menu under a parent menu key, answered through StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface SimpleCallback {

    void fetchMenu(String cmd, String userCode, String parentMenuKey, StringCallback callback);
}
