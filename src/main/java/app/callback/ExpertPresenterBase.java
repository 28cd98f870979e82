/*
 * Abstract holder that binds LocationView and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class ExpertPresenterBase extends BaseHolder<LocationView, Object> {

}
