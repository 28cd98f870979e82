package app.callback;

import com.belnolio.mvp.base.BaseHolder;

/**
 * Pairs CommonResultView with RouteRemote as BaseHolder type arguments.
 */
public abstract class DangerListPresenter extends BaseHolder<CommonResultView, RouteRemote> {
}
