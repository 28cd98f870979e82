package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Results take five or seven strings. Failure takes five, matching the short result form.
 */
public interface BatchCallback {

    void onResult(String str1, String str2, String str3, String str4, String str5, StringCallback callback);

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, String str7, StringCallback callback);

    void onFailure(String str1, String str2, String str3, String str4, String str5, StringCallback callback);
}
