package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExportPresenter2 extends BaseHolder<CheckCallback3, RecordSaveSource> {

    /**
     * Passes keyword third, before businessType, with all arguments as strings.
     */
    public abstract void searchOneMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize);
}
