/*
 * Abstract presenter over AssessmentDetailsView and ShareCallback; its loadAssessDetailList adds a
 * boolean refresh flag that ShareCallback's version lacks.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExportPresenter extends BaseHolder<AssessmentDetailsView, ShareCallback> {
    public abstract void loadAssessDetailList(String usercode, String cityId, String page, String pageSize, String month, boolean refresh);
}
