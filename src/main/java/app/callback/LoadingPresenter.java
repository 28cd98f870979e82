package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class LoadingPresenter extends BaseHolder<ResultCallback2, ItemSubmitter> {
    /**
     * Subclasses must implement load; cmd, usercode and the search terms arrive as plain strings.
     */
    public abstract void load(String cmd, String usercode, String keyword, String businessType, String page, String pagesize);
}
