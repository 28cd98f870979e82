package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Loads statistics using the two strings, usercode and type.
 */
public abstract class PagePresenter extends BaseHolder<StatisticsView, RecordRequest> {

    public abstract void loadStatistics(String usercode, String type);
}
