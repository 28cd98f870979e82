package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Failure and cancel take one string, like the short result form.
 */
public interface SyncCallback {

    void onResult(String str1, StringCallback callback);

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, String str7, StringCallback callback);

    void onFailure(String str1, StringCallback callback);

    void onCancel(String str1, StringCallback callback);
}
