/*
 * Abstract presenter over CheckDetailView and PayCallback; subclasses must query an assessment
 * page by id, with every argument a String.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class CheckDetailPresenter extends BaseHolder<CheckDetailView, PayCallback> {
    public abstract void queryAssessmentPage(String cmd, String usercode, String page, String pagesize, String id);
}
