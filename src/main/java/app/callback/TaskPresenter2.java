/*
 * Abstract holder that binds SafetyReportView and AssessmentRemote as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class TaskPresenter2 extends BaseHolder<SafetyReportView, AssessmentRemote> {

}
