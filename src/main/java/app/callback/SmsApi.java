package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * usercode, page, pagesize and key are all Strings, so argument order is unchecked.
 */
public interface SmsApi {
    void searchAntennaOrders(String cmd, String usercode, String page, String pagesize, String key, StringCallback callback);
}
