/*
 * Abstract holder that fixes TaskDetailView and Object as the two BaseHolder type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AssessmentDetailsPresenter extends BaseHolder<TaskDetailView, Object> {

}
