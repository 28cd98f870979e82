package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * phone, code, product and extra are all Strings, so argument order is unchecked.
 */
public interface SmsApi {
    void sendSms(String token, String phone, String code, String product, String extra, StringCallback callback);
}
