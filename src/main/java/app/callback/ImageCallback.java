package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Four positional strings, then the callback for the outcome.
 */
public interface ImageCallback {

    void onResult(String str1, String str2, String str3, String str4, StringCallback callback);
}
