package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs DangerListContractView with RouteRemote as BaseHolder type arguments.
 */
public abstract class DangerListPresenter extends BaseHolder<DangerListContractView, RouteRemote> {
}
