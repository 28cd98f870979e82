package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RecordSearchPresenter extends BaseHolder<DownloadView2, SaveSource> {

    /**
     * cmd and usercode come first, then the keyword, the business type, and page and pagesize as strings.
     */
    public abstract void searchOneMeterOrders(String cmd, String usercode, String keyword, String businessType, String page, String pagesize);
}
