/*
 * Abstract holder that binds RouteView and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NearCheckItemPresenter extends BaseHolder<RouteView, Object> {
}
