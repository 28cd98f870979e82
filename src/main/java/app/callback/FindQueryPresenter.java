package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FindQueryPresenter extends BaseHolder<FindListView, LocalDangerSaveRemote> {

    /**
     * Implementations receive cmd, usercode and parentMenuKey in that order, all as strings.
     */
    public abstract void queryMenu(String cmd, String usercode, String parentMenuKey);
}
