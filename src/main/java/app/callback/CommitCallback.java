package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Six positional strings, whose order is the only contract.
 */
public interface CommitCallback {

    void onResult(String data, String data2, String data3, String data4, String data5, String data6, StringCallback callback);
}
