package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * The three query methods share the same five leading arguments in order; only
 * loadWaitingOrders appends tasktype.
 */
public abstract class ReportPresenter22 extends BaseHolder<ReportView22, BatchSource> {
    public abstract void queryFaultsById(String cmd, String usercode, String id, String page, String pagesize);

    public abstract void loadWaitingOrders(String cmd, String usercode, String key, String page, String pagesize, String tasktype);

    public abstract void queryFaultsByAlarm(String cmd, String usercode, String alarmid, String page, String pagesize);
}
