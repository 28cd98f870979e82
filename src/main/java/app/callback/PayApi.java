/*
 * One paged search in which pageSize comes before page, the reverse of BalanceApi's order.
 */
package app.callback;

import com.belnolio.common.http.StringCallback;

public interface PayApi {
    void searchElectricity(String cmd, String usercode, String key, String pageSize, String page, StringCallback callback);
}
