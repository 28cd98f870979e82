package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Three positional strings, then the callback for the outcome.
 */
public interface ConfirmCallback {

    void onResult(String data1, String data2, String data3, StringCallback callback);
}
