/*
 * Abstract holder that binds TaskListView and Object as BaseHolder's two type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class AssessmentPenaltiesPresenter extends BaseHolder<TaskListView, Object> {

}
