package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ComparePresenter extends BaseHolder<PageView, WeatherSource> {

    /**
     * Takes six strings; startTime precedes endTime, with status and responsePerson last.
     */
    public abstract void compareItems(String tableName, String timeFilter, String startTime, String endTime, String status, String responsePerson);
}
