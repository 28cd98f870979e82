/*
 * Abstract holder that binds DangerMediaContractView and DangerReportRemote as BaseHolder's type
 * arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class DangerDetailPresenterBase extends BaseHolder<DangerMediaContractView, DangerReportRemote> {
}
