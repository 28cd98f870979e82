package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportDetailPresenter extends BaseHolder<ReportView2, ImageUploadCallback> {
    public abstract void loadAccidentToDoList(String usercode, String page, String pagesize);

    /**
     * Takes cmd, usercode, id, page and pagesize; all are Strings in fixed order.
     */
    public abstract void queryFaultsById(String cmd, String usercode, String id, String page, String pagesize);

    public abstract void queryFaultsByAlarm(String cmd, String usercode, String alarmid, String page, String pagesize);
}
