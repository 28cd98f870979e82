package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ReportDetailPresenter extends BaseHolder<ReportView2, ImageUploadCallback> {
    public abstract void showReport(String position, String longitude, String latitude);

    /**
     * Extends showReport's three parameters with desc and pic; all are Strings in fixed order.
     */
    public abstract void showReportDetail(String position, String longitude, String latitude, String desc, String pic);

    public abstract void sendReport(String file, String location, String source, String find, String tag);
}
