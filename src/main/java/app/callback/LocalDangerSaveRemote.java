package app.callback;

import com.belnolio.common.http.StringCallback;

/**
 * userName comes first here, before wjlsh and yhLsh; the compiler does not check their order.
 */
public interface LocalDangerSaveRemote {
    void queryMenu(String userName, String wjlsh, String yhLsh, StringCallback stringCallback);
}
