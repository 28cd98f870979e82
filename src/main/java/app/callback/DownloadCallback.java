package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * The overloads differ only by string count: six or two.
 */
public interface DownloadCallback {

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, StringCallback callback);

    void onResult(String str1, String str2, StringCallback callback);
}
