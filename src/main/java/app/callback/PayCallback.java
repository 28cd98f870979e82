package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Five positional strings, then the callback for the outcome.
 */
public interface PayCallback {

    void onResult(String data1, String data2, String data3, String data4, String data5, StringCallback callback);
}
