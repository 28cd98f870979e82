/*
 * Abstract holder that binds SafetyCheckPresenter and AssessmentSubmitRemote as BaseHolder's type
 * arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskDetailPresenter extends BaseHolder<SafetyCheckPresenter, AssessmentSubmitRemote> {

}
