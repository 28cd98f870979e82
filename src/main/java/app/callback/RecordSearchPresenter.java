package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RecordSearchPresenter extends BaseHolder<DownloadView2, SaveSource> {

    /**
     * pageSize is passed as a string, followed by the sort field, the time range and the filters.
     */
    public abstract void searchRecords(String pageSize, String sortField, String startTime, String endTime, String handleResult, String hiddenDangerLevel);
}
