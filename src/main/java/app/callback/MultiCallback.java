package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Every overload differs only by how many strings precede the callback, so arguments can be mixed
 * up without a compile error.
 */
public interface MultiCallback {

    /**
     * The nine-, eight-, six- and three-string forms each pair a result with a failure.
     */
    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, StringCallback callback);

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, StringCallback callback);

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, StringCallback callback);

    void onResult(String str1, String str2, String str3, StringCallback callback);

    void onFailure(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, StringCallback callback);

    void onFailure(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, StringCallback callback);

    void onFailure(String str1, String str2, String str3, String str4, String str5, String str6, StringCallback callback);

    void onFailure(String str1, String str2, String str3, StringCallback callback);

    /**
     * Cancel, retry, skip and timeout exist only in the six-string form.
     */
    void onCancel(String str1, String str2, String str3, String str4, String str5, String str6, StringCallback callback);

    void onRetry(String str1, String str2, String str3, String str4, String str5, String str6, StringCallback callback);

    void onSkip(String str1, String str2, String str3, String str4, String str5, String str6, StringCallback callback);

    void onTimeout(String str1, String str2, String str3, String str4, String str5, String str6, StringCallback callback);
}
