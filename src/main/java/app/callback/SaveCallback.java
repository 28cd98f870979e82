package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Three positional strings, then the callback for the outcome.
 */
public interface SaveCallback {

    void onResult(String str1, String str2, String str3, StringCallback callback);
}
