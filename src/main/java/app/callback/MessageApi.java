package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Six Strings precede the callback, and pageSize comes last, after page.
 */
public interface MessageApi {
    void searchLowNetOrders(String cmd, String usercode, String keyword, String businessType, String page,
                     String pageSize, StringCallback callback);
}
