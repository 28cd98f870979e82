/*
 * Abstract holder that binds RouteEditView and NearCheckRemote as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class NearCheckPresenterBase extends BaseHolder<RouteEditView, NearCheckRemote> {
}
