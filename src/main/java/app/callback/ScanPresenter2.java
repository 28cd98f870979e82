package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ScanPresenter2 extends BaseHolder<ScanView, FullRecordSubmitter> {
    /**
     * Subclasses must implement loadTaskList; it takes seven strings and returns nothing.
     */
    public abstract void loadTaskList(String cmd, String usercode, String title, String ordernum, String page, String pagesize, String tasktype);
}
