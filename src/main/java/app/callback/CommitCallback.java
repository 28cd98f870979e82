/*
 * Declares searchLowNetOrders, a keyword search filtered by business type and paged by string page
 * and pageSize.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface CommitCallback {

    void searchLowNetOrders(String cmd, String userCode, String keyword, String businessType, String page, String pageSize, StringCallback callback);
}
