/*
 * Abstract holder that binds BaseViewJ and Object as BaseHolder's type arguments.
 */
package app.callback;

import com.belnolio.mvp.base.BaseHolder;

public abstract class BasePresenterI extends BaseHolder<BaseViewJ, Object> {

}
