package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Holder pairing UnitView with ExportApi.
 */
public abstract class PagedPresenter extends BaseHolder<UnitView, ExportApi> {

    /**
     * page and pageSize are passed as strings, not numbers.
     */
    public abstract void loadPaged(String cmd, String uid, String page, String pageSize);
}
