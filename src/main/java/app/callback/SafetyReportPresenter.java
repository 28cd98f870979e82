/*
 * Abstract holder that binds SafetyTrainingView and ReportRemote as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class SafetyReportPresenter extends BaseHolder<SafetyTrainingView, ReportRemote> {

}
