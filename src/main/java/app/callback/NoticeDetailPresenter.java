package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NoticeDetailPresenter extends BaseHolder<DangerLoadView, RouteSaveCallback> {
    /**
     * Six Strings, including keyword and business type; subclasses must implement it.
     */
    public abstract void searchLowNetOrders(String cmd, String usercode, String keyword, String businessType, String page, String pageSize);
}
