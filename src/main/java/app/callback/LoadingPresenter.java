package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LoadingPresenter extends BaseHolder<ResultCallback2, ItemSubmitter> {
    /**
     * Subclasses must implement load; the username and password arrive as plain strings.
     */
    public abstract void load(String username, String password, String version, String ipAddr, String deviceModel, String id);
}
