package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * Four positional Strings before the callback; their order is not type-checked.
 */
public interface NearCheckItemRemote {
    void a(String sbms, String sbm, String lxfsdh, String userName, StringCallback stringCallback);
}
