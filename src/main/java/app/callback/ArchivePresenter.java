package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ArchivePresenter extends BaseHolder<NearCheckView2, ArchiveRemote> {
    /**
     * Takes nine positional strings; callers must keep the order from record through sortField.
     */
    public abstract void archiveItems(String record, String planId, String checkId, String typeId, String bizId, String barCode, String roomId, String keyword, String sortField);
}
