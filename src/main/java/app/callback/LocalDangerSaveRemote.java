package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * cmd comes first here, before usercode and parentMenuKey; the compiler does not check their order.
 */
public interface LocalDangerSaveRemote {
    void queryMenu(String cmd, String usercode, String parentMenuKey, StringCallback stringCallback);
}
