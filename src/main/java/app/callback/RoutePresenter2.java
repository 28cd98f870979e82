/*
 * Abstract holder that binds DangerView2 and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class RoutePresenter2 extends BaseHolder<DangerView2, Object> {


}
