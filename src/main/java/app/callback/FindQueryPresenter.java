package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class FindQueryPresenter extends BaseHolder<FindListView, LocalDangerSaveRemote> {

    /**
     * Implementations receive fileName, filePath and userId in that order, all as strings.
     */
    public abstract void queryFind(String fileName, String filePath, String userId);
}
