/*
 * Request contract for a low-network order search by keyword and business type with paging, taking
 * six Strings and answering through a StringCallback.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface RouteSaveCallback {
    void searchLowNetOrders(String cmd, String usercode, String keyword, String businessType, String page, String pageSize, StringCallback callback);
}
