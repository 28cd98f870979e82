package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * The three submit methods share the same five leading arguments in order; only
 * submitReportWithImage appends imageData.
 */
public abstract class ReportPresenter22 extends BaseHolder<ReportView22, BatchSource> {
    public abstract void submitReport(String startTime, String infoContent, String infoList, String endTime, String modelInfo);

    public abstract void submitReportWithImage(String startTime, String infoContent, String infoList, String endTime, String modelInfo, String imageData);

    public abstract void submitReportDraft(String startTime, String infoContent, String infoList, String endTime, String modelInfo);
}
