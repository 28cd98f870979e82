package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * The overloads differ only by string count: five or seven.
 */
public interface TaskCallback {

    void onResult(String str1, String str2, String str3, String str4, String str5, StringCallback callback);

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, String str7, StringCallback callback);
}
