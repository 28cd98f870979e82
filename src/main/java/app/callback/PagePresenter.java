package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Refreshes using the two strings, docType and charts.
 */
public abstract class PagePresenter extends BaseHolder<StatisticsView, RecordRequest> {

    public abstract void update(String docType, String charts);
}
