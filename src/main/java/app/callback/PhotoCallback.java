package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Eight positional strings, whose order is the only contract.
 */
public interface PhotoCallback {

    void onResult(String str1, String str2, String str3, String str4, String str5, String str6, String str7, String str8, StringCallback callback);
}
