/*
 * Abstract holder that binds ImageSubmitView and MapRemote as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RouteDetailPresenter extends BaseHolder<ImageSubmitView, MapRemote> {
}
