package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * View is AssessmentPenaltiesView; loadDetail takes three positional String identifiers.
 */
public abstract class SafetyReportDetailPresenter extends BaseHolder<AssessmentPenaltiesView, ReportRemoteV2> {
    public abstract void loadDetail(String usercode, String bzId, String type);

}
