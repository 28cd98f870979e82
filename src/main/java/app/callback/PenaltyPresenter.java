/*
 * Abstract holder that binds PatrolView and DangerEditRemote as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class PenaltyPresenter extends BaseHolder<PatrolView, DangerEditRemote> {
}
